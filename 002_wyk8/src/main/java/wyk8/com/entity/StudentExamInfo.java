/*
 * Records one answer a student gave. Each row links to a paper sitting through PaperUseInfoID and
 * to a question through I_QuestionInfoID, and holds the answer, score, status and time used, all
 * as strings.
 */
package wyk8.com.entity;

public class StudentExamInfo {
		private String StudentExamInfoID;
		private String PaperUseInfoID;//做的哪一套试卷
		private String I_QuestionInfoID;//做的试卷中哪一套题目
		private String StudentAnswer;//答案
		/**
		 * Because the field is named getScore, its accessors are getGetScore and setGetScore, and
		 * bean-based mapping sees a property named getScore.
		 */
		private String getScore;//得分
		/**
		 * This class defines no allowed status values; any string is accepted, and an unset status
		 * is null.
		 */
		private String QueStatus;//标记题的做题状态
		private String UseTime;//做题用时

		public String getStudentExamInfoID() {
			return StudentExamInfoID;
		}
		public void setStudentExamInfoID(String studentExamInfoID) {
			StudentExamInfoID = studentExamInfoID;
		}
		public String getPaperUseInfoID() {
			return PaperUseInfoID;
		}
		public void setPaperUseInfoID(String paperUseInfoID) {
			PaperUseInfoID = paperUseInfoID;
		}
		public String getI_QuestionInfoID() {
			return I_QuestionInfoID;
		}
		public void setI_QuestionInfoID(String i_QuestionInfoID) {
			I_QuestionInfoID = i_QuestionInfoID;
		}
		public String getStudentAnswer() {
			return StudentAnswer;
		}
		public void setStudentAnswer(String studentAnswer) {
			StudentAnswer = studentAnswer;
		}
		public String getGetScore() {
			return getScore;
		}
		public void setGetScore(String getScore) {
			this.getScore = getScore;
		}
		public String getQueStatus() {
			return QueStatus;
		}
		public void setQueStatus(String queStatus) {
			QueStatus = queStatus;
		}
		public String getUseTime() {
			return UseTime;
		}
		public void setUseTime(String useTime) {
			UseTime = useTime;
		}




}

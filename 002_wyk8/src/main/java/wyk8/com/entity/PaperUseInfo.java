/*
 * Records one sitting of a paper by a student, kept under its own PaperUseInfoID, with the date,
 * score, time used, question counts, average and a finish flag. All values are strings, including
 * the counts and the flag, so arithmetic and comparisons need parsing first, and unset fields are
 * null.
 */
package wyk8.com.entity;

public class PaperUseInfo {
		// 试卷使用编号
		private String PaperUseInfoID;
		/**
		 * PaperInfoID names the paper taken and StudentInfoID the student. StudentExamInfo rows
		 * point back to this record through the same PaperUseInfoID.
		 */
		private String PaperInfoID;
		private String StudentInfoID;
		// 考试时间
		private String PaperUseDate;
		// 本次考试的分数
		private String ExamScore;
		// 做题用时
		private String ExamUseTime;
		// 题目总数
		private String ExamsTotalNum;
		// 正确数
		private String ExamsRightNum;
		// 错误数
		private String ExamsErrorNum;
		// 未做题数
		private String ExamsUndoneNum;
		// 本次考试的平均分
		private String ExamsAverage;
		// 判断试卷是否做过
		private String IsFinish;

		public String getPaperUseInfoID() {
			return PaperUseInfoID;
		}

		public void setPaperUseInfoID(String paperUseInfoID) {
			PaperUseInfoID = paperUseInfoID;
		}

		public String getPaperInfoID() {
			return PaperInfoID;
		}

		public void setPaperInfoID(String paperInfoID) {
			PaperInfoID = paperInfoID;
		}

		public String getStudentInfoID() {
			return StudentInfoID;
		}

		public void setStudentInfoID(String studentInfoID) {
			StudentInfoID = studentInfoID;
		}

		public String getPaperUseDate() {
			return PaperUseDate;
		}

		public void setPaperUseDate(String paperUseDate) {
			PaperUseDate = paperUseDate;
		}

		public String getExamScore() {
			return ExamScore;
		}

		public void setExamScore(String examScore) {
			ExamScore = examScore;
		}

		public String getExamUseTime() {
			return ExamUseTime;
		}

		public void setExamUseTime(String examUseTime) {
			ExamUseTime = examUseTime;
		}

		/**
		 * No check in this class ties the four counts together; each is set and read on its own,
		 * and parsing is needed before adding or comparing them.
		 */
		public String getExamsTotalNum() {
			return ExamsTotalNum;
		}

		public void setExamsTotalNum(String examsTotalNum) {
			ExamsTotalNum = examsTotalNum;
		}

		public String getExamsRightNum() {
			return ExamsRightNum;
		}

		public void setExamsRightNum(String examsRightNum) {
			ExamsRightNum = examsRightNum;
		}

		public String getExamsErrorNum() {
			return ExamsErrorNum;
		}

		public void setExamsErrorNum(String examsErrorNum) {
			ExamsErrorNum = examsErrorNum;
		}

		public String getExamsUndoneNum() {
			return ExamsUndoneNum;
		}

		public void setExamsUndoneNum(String examsUndoneNum) {
			ExamsUndoneNum = examsUndoneNum;
		}

		public String getExamsAverage() {
			return ExamsAverage;
		}

		public void setExamsAverage(String examsAverage) {
			ExamsAverage = examsAverage;
		}

		/**
		 * IsFinish is text, so a test must compare its string value. A record whose flag was never
		 * set returns null here.
		 */
		public String getIsFinish() {
			return IsFinish;
		}

		public void setIsFinish(String isFinish) {
			IsFinish = isFinish;
		}




}

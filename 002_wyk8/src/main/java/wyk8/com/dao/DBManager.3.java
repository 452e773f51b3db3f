package wyk8.com.dao;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import wyk8.com.entity.ChapterQueInfoDto;
import wyk8.com.entity.Option;
import wyk8.com.entity.Subject;
import wyk8.com.util.Logger;
import wyk8.com.util.Util;
import wyk8.com.util.VailableHelper;

@SuppressLint("UseSparseArrays")
public class DBManager {
	private static SQLiteDatabase db;

	/**
	 * 查询本地数据库题目信息
	 * 
	 * @param examType
	 *            ：考试类型0、新卷;1、错卷
	 */
	public ChapterQueInfoDto getQueInfo2Colli(String UserName,String Strudentid,
			int examType, String paperId) {
		Logger.e("getQueInfo", UserName + "  " + Strudentid + "  " + examType
				+ "  " + paperId);
		Cursor cursor;
		ChapterQueInfoDto chapter = new ChapterQueInfoDto();
		try {
			if (examType == 0) {
				// The select list aliases no columns, so getColumnIndex calls below that ask for
				// names such as "I_QuestionInfoID" depend on the column-name matching of the
				// Cursor. The error-status join is keyed by UserName, and questatus falls back to
				// 0 when there is no row.
				cursor = db.rawQuery(" SELECT a.paperinfoid,  b.questioninfoid,b.questionscore,b.questionno,  d.i_questionInfoid,d.c_mquestiontitle,d.c_questionanswer,c_manalysis,  d.i_complexid,d.g_oldid,  e.c_quetypename,  f.c_basicquetypename,f.c_execode,  g.c_mquestiontitle AS c_complextitle,\t IFNULL(h.questatus,0) AS questatus  FROM paperinfo a   INNER JOIN questioninfo b ON a.paperinfoid = b.paperinfoid  INNER JOIN analysisinfo c ON b.analysisinfoid = c.analysisinfoid  INNER JOIN t_questioninfo d ON c.originalno = d.g_oldid COLLATE NOCASE INNER JOIN t_quetype e ON e.i_quetypeid = d.i_quetypeid  INNER JOIN t_basicquetype f ON f.i_basicquetypeid = d.i_basicquetypeid  LEFT JOIN t_quecomplex g ON g.i_complexid = d.i_complexid  LEFT JOIN errordiffinfo h ON h.originalno = d.g_oldid AND h.UserName=?   WHERE a.paperinfoid =?   ORDER BY b.questionno ASC ",
						new String[] { UserName, paperId });
			}
			else{
				// The inner subquery picks the highest PaperUseinfoID for this paper and student,
				// taken to be the latest attempt. The outer filter getScore<>QuestionScore keeps
				// only the questions that did not earn full marks.
				String sqlString = " SELECT  a.paperuseinfoid as PaperUseInfoID,a.getscore,  b.paperinfoid ,b.questioninfoid as QuestionInfoID,b.questionscore as QuestionScore,b.questionno,  d.i_questionInfoid as I_QuestionInfoID,d.c_mquestiontitle as C_MQuestionTitle,d.c_questionanswer as C_QuestionAnswer,c_manalysis as C_MAnalysis,  d.i_complexid as I_ComplexID,d.g_oldid,  e.c_quetypename as C_QueTypeName,  f.c_basicquetypename,f.c_execode as C_ExeCode,  g.c_mquestiontitle AS c_complextitle,  IFNULL(h.questatus,0) AS questatus  FROM(  SELECT questioninfoid,getScore,paperuseinfoid  FROM studentexaminfo   WHERE paperuseinfoid = (  \t\t\t\t\t\tSELECT MAX(PaperUseinfoID)   \t\t\t\t\t\tFROM PaperUseinfo   \t\t\t\t\t\t\tWHERE paperinfoid = ?   \t\t\t\t\t\t\t  AND studentinfoid = ?  \t\t\t\t\t\t)  ) a  INNER JOIN questioninfo b ON a.questioninfoid = b.questioninfoid  INNER JOIN analysisinfo c ON b.analysisinfoid = c.analysisinfoid  INNER JOIN t_questioninfo d ON c.originalno = d.g_oldid COLLATE NOCASE INNER JOIN t_quetype e ON e.i_quetypeid = d.i_quetypeid  INNER JOIN t_basicquetype f ON f.i_basicquetypeid = d.i_basicquetypeid  LEFT JOIN t_quecomplex g ON g.i_complexid = d.i_complexid  left join ErrorDiffInfo h on h.UserName = ?     AND c.originalno = h.OriginalNo   WHERE a.getScore<>b.QuestionScore  ORDER BY b.questionno ASC";
				cursor = db.rawQuery(sqlString,
						new String[] { paperId,Strudentid,UserName });
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e("DBManager", "查询章节试题失败");
			return null;
		}
		// With examType 0 and no rows, or examType 1 and no rows, the result keeps the success
		// code and has no batch number or question list. Any other examType with no rows falls
		// into the else branch.
		if (cursor.getCount() == 0 && examType == 0) {
			chapter.setRspCode("000000");
			chapter.setRspMsg("获取题目信息接口执行成功,但是没有试题");
			cursor.close();
		} else if (cursor.getCount() == 0 && examType == 1) {
			chapter.setRspCode("000000");
			chapter.setRspMsg("获取题目信息接口执行成功,但是没有错题");
			cursor.close();
		} else {
			List<Subject> subjects = new ArrayList<Subject>();
			Map<Integer, List<Subject>> MaxQueSubList = new HashMap<Integer, List<Subject>>();
			List<Integer> QuestionInfoIDList = new ArrayList<Integer>();
			List<String> AllIDList = new ArrayList<String>();
			Map<Integer, List<Integer>> MaxQuestionIDList = new HashMap<Integer, List<Integer>>();

			int idString;
			while (cursor.moveToNext()) {
				idString = cursor.getInt(cursor.getColumnIndex("I_QuestionInfoID"));
				int complix = cursor.getInt(cursor.getColumnIndex("I_ComplexID"));
				Subject sub = new Subject();
				sub.setSubject_type(cursor.getString(cursor
						.getColumnIndex("C_QueTypeName")));// 题目类型
				// 执行码
				sub.setExeCode(cursor.getString(cursor
						.getColumnIndex("C_ExeCode")));
				sub.setSubject_id(cursor.getString(cursor
						.getColumnIndex("I_QuestionInfoID")));// 题目id
				sub.setQuestionInfoId(cursor.getString(cursor
						.getColumnIndex("QuestionInfoID")));// 题目本身id
				// Newlines become a [br] marker before the literal words false and true are
				// swapped for 错误 and 正确, then become newlines again. For content, trimBr runs
				// while the markers are still present.
				sub.setSubject_content(Util
						.trimBr(Util.decrypt(
								cursor.getString(cursor
										.getColumnIndex("C_MQuestionTitle")),
								"w4K6v3B8")
								.trim().replace("\"", "'")
								.replace("\r\n", "[br]")
								.replace("\n", "[br]").replace("false", "错误")
								.replace("true", "正确").replace("]]>", ""))
						.replace("[br]", "\n"));// 题目内容
				sub.setSubject_status(cursor.getString(cursor
						.getColumnIndex("questatus")));// 题目状态
				sub.setSubject_answer(Util.decrypt(cursor.getString(cursor.getColumnIndex("C_QuestionAnswer")), "w4K6v3B8")// 答案
						.trim().replace("\"", "'").replace("\r\n", "[br]")
						.replace("\n", "[br]").replace("false", "错误").replace("true", "正确").replace("]]>", "").replace("[br]","\n"));
				sub.setSubject_analyze(Util.decrypt(cursor.getString(cursor.getColumnIndex("C_MAnalysis")), "w4K6v3B8")// 解析
						.trim().replace("\"", "'").replace("\r\n", "[br]")
						.replace("\n", "[br]").replace("false", "错误").replace("true", "正确").replace("]]>", "").replace("[br]","\n"));
				sub.setQuestionScore(cursor.getFloat(cursor.getColumnIndex("QuestionScore")));// 该题目的分数
				sub.setMaxQue_ID("0");// 复合题id 用来和非复合题做区分 等于0 是非复合题
				AllIDList.add(cursor.getString(cursor.getColumnIndex("QuestionInfoID")));
				// A complex id of 0 marks a standalone question. For a nonzero id, the first
				// sub-question builds a container Subject that is added to the list once, and
				// later sub-questions with the same id join its shared list. The container
				// therefore sits at the position of its first sub-question in questionno order.
				if (complix == 0) {
					QuestionInfoIDList.add(idString);
					subjects.add(sub);
					Logger.e("DBManager", idString + "");
				} else if (MaxQuestionIDList.containsKey(complix)) {
					List<Integer> temp = MaxQuestionIDList.get(complix);
					temp.add(idString);
					List<Subject> SubSu = MaxQueSubList.get(complix);
					SubSu.add(sub);
				} else {
					List<Integer> temp = new ArrayList<Integer>();
					temp.add(idString);
					List<Subject> SubSu = new ArrayList<Subject>();
					Subject LitSub = new Subject();
					LitSub.setMaxQue_ID(complix + "");
					LitSub.setMaxQue_Title(cursor.getString(cursor
							.getColumnIndex("c_complextitle")).trim()
							.replace("\"", "'").replace("\r\n", "[br]")
							.replace("\n", "[br]").replace("false", "错误")
							.replace("true", "正确").replace("]]>", "").replace("[br]","\n"));
					SubSu.add(sub);
					LitSub.setMaxQuelist(SubSu);
					subjects.add(LitSub);
					// The same list object is held by the container and by this map, so adding
					// through the map at line 106 also grows the container's MaxQuelist.
					MaxQueSubList.put(complix, SubSu);
					MaxQuestionIDList.put(complix, temp);
				}

			}
			long paperuseInfoId;
			if (examType == 0) {
				paperuseInfoId = insertPaperUseInfoAndStudentExamInfo(paperId,
						Strudentid, AllIDList);
			} else {
				// The cursor is past the last row when the loop ends, so stepping back one row
				// reaches the last row. Every row of the wrong-answer query comes from the same
				// PaperUseInfoID subquery, so any row gives the same value.
				cursor.moveToPrevious();
				paperuseInfoId = cursor.getInt(cursor
						.getColumnIndex("PaperUseInfoID"));
			}
			cursor.close();
			// A zero id means no usable paper-use record exists, so the whole load returns null
			// rather than a result without a batch number.
			if (paperuseInfoId==0) {
				return null;
			}
			chapter.setRspCode("000000");
			chapter.setRspMsg("获取题目信息接口执行成功");
			chapter.setBatchNo(paperuseInfoId+"");
			
			// Option lookup for standalone questions runs one query per id and fills only the
			// Subject whose id matches. Sub-questions are handled in the loop that follows.
			for (int i = 0; i < QuestionInfoIDList.size(); i++) {
				Cursor opcCursor = db
						.rawQuery(
								"select c_optionname,c_moptioncontent from t_options where i_questioninfoid = "
										+ String.valueOf(QuestionInfoIDList.get(i))+" ORDER BY c_optionname ASC",
								null);
				for (Subject subject : subjects) {
					if (String.valueOf(QuestionInfoIDList.get(i)).equals(
							subject.getSubject_id())) {
						List<Option> options = new ArrayList<Option>();
						while (opcCursor.moveToNext()) {
							Option option = new Option();
							option.setOption_Value(opcCursor.getString(0));// 选项值
							option.setOption_Content(opcCursor.getString(1)
									.trim()
									.replace("\"", "'")
									.replace("\r\n", "[br]")
									.replace("\n", "[br]")
									.replace("false", "错误").replace("true", "正确").replace("]]>", "").replace("[br]","\n"));
							options.add(option);

						}
						subject.setSubject_OptList(options);
					}
				}
				opcCursor.close();
			}
			// Walks each complex group and fills options for the matching sub-questions inside
			// that group's container.
			ArrayList<Integer> SIntegers = new ArrayList<Integer>(MaxQuestionIDList.keySet());

			for (int p=0;p<SIntegers.size();p++) {
				List<Integer> litID = MaxQuestionIDList.get(SIntegers.get(p));
				for (int i = 0; i < litID.size(); i++) {
					int id = litID.get(i);
					for (Subject subject : subjects) {
						if (subject.getMaxQue_ID().equals(String.valueOf(SIntegers.get(p))) ) {
							for (Subject submax : subject.getMaxQuelist()) {
								if (submax.getSubject_id().equals(String.valueOf(id))) {
									Cursor opcCursor = db
											.rawQuery(
													"select c_optionname,c_moptioncontent from t_options where i_questioninfoid = "
															+ id+" ORDER BY c_optionname ASC",
													null);

									List<Option> options = new ArrayList<Option>();
									while (opcCursor.moveToNext()) {
										Option option = new Option();
										option.setOption_Value(opcCursor.getString(0));// 选项值
										option.setOption_Content(opcCursor
												.getString(1)
												.trim()
												.replace("\"", "'")
												.replace("\r\n", "[br]")
												.replace("\n", "[br]")
												.replace("false", "错误")
												.replace("true", "正确").replace("]]>", "").replace("[br]","\n"));
										options.add(option);
									}
									submax.setSubject_OptList(options);
									opcCursor.close();
								}

							}
						}
					}
				}
			}
			chapter.setKnowledgePointlist(subjects);
		}
		return chapter;
	}
	/**
	 * Returns a flat list with one Subject per row and no container objects. Rows are ordered by
	 * complex id, so sub-questions of one complex question sit next to each other, and each row
	 * carries the complex title when it is present.
	 */
	public ChapterQueInfoDto getQueInfo2ColliNew(String UserName,String Strudentid,
			int examType, String paperId) {
		Logger.e("getQueInfo", UserName + "  " + Strudentid + "  " + examType
				+ "  " + paperId);
		Cursor cursor;
		ChapterQueInfoDto chapter = new ChapterQueInfoDto();
		try {
			if (examType == 0) {
				cursor = db.rawQuery(" SELECT b.questioninfoid,b.questionscore,  d.i_questionInfoid,d.c_mquestiontitle,d.c_questionanswer,c_manalysis,  e.c_quetypename, f.c_execode,  g.c_mquestiontitle AS c_complextitle,\t IFNULL(h.questatus,0) AS questatus  FROM paperinfo a   INNER JOIN questioninfo b ON a.paperinfoid = b.paperinfoid  INNER JOIN analysisinfo c ON b.analysisinfoid = c.analysisinfoid  INNER JOIN t_questioninfo d ON c.originalno = d.g_oldid COLLATE NOCASE INNER JOIN t_quetype e ON e.i_quetypeid = d.i_quetypeid  INNER JOIN t_basicquetype f ON f.i_basicquetypeid = d.i_basicquetypeid  LEFT JOIN t_quecomplex g ON g.i_complexid = d.i_complexid  LEFT JOIN errordiffinfo h ON h.originalno = d.g_oldid AND h.UserName=?   WHERE a.paperinfoid =?   ORDER BY d.i_complexid ASC ",
						new String[] { UserName, paperId });
			}
			else{
				String sqlString = " SELECT  a.paperuseinfoid as PaperUseInfoID,a.getscore,  b.questioninfoid as QuestionInfoID,b.questionscore as QuestionScore,  d.i_questionInfoid as I_QuestionInfoID,d.c_mquestiontitle as C_MQuestionTitle,d.c_questionanswer as C_QuestionAnswer,c_manalysis as C_MAnalysis,  e.c_quetypename as C_QueTypeName,  f.c_execode as C_ExeCode,  g.c_mquestiontitle AS c_complextitle,  IFNULL(h.questatus,0) AS questatus  FROM(  SELECT questioninfoid,getScore,paperuseinfoid  FROM studentexaminfo   WHERE paperuseinfoid = (  \t\t\t\t\t\tSELECT MAX(PaperUseinfoID)   \t\t\t\t\t\tFROM PaperUseinfo   \t\t\t\t\t\t\tWHERE paperinfoid = ?   \t\t\t\t\t\t\t  AND studentinfoid = ?  \t\t\t\t\t\t)  ) a  INNER JOIN questioninfo b ON a.questioninfoid = b.questioninfoid  INNER JOIN analysisinfo c ON b.analysisinfoid = c.analysisinfoid  INNER JOIN t_questioninfo d ON c.originalno = d.g_oldid COLLATE NOCASE INNER JOIN t_quetype e ON e.i_quetypeid = d.i_quetypeid  INNER JOIN t_basicquetype f ON f.i_basicquetypeid = d.i_basicquetypeid  LEFT JOIN t_quecomplex g ON g.i_complexid = d.i_complexid  left join ErrorDiffInfo h on h.UserName = ?     AND c.originalno = h.OriginalNo   WHERE a.getScore<>b.QuestionScore  ORDER BY d.i_complexid ASC";
				cursor = db.rawQuery(sqlString,
						new String[] { paperId,Strudentid,UserName });
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e("DBManager", "查询章节试题失败");
			return null;
		}
		if (cursor.getCount() == 0 && examType == 0) {
			chapter.setRspCode("000000");
			chapter.setRspMsg("获取题目信息接口执行成功,但是没有试题");
			cursor.close();
		} else if (cursor.getCount() == 0 && examType == 1) {
			chapter.setRspCode("000000");
			chapter.setRspMsg("获取题目信息接口执行成功,但是没有错题");
			cursor.close();
		} else {
			List<Subject> subjects = new ArrayList<Subject>();
			List<String> AllIDList = new ArrayList<String>();
			int idString;
			while (cursor.moveToNext()) {
				idString = cursor.getInt(cursor.getColumnIndex("I_QuestionInfoID"));
				Subject sub = new Subject();
				sub.setSubject_type(cursor.getString(cursor
						.getColumnIndex("C_QueTypeName")));// 题目类型
				// 执行码
				sub.setExeCode(cursor.getString(cursor
						.getColumnIndex("C_ExeCode")));
				sub.setSubject_id(cursor.getString(cursor
						.getColumnIndex("I_QuestionInfoID")));// 题目id
				sub.setQuestionInfoId(cursor.getString(cursor
						.getColumnIndex("QuestionInfoID")));// 题目本身id
				sub.setSubject_content(Util
						.trimBr(Util.decrypt(
								cursor.getString(cursor
										.getColumnIndex("C_MQuestionTitle")),
								"w4K6v3B8")
								.trim().replace("\"", "'")
								.replace("\r\n", "[br]")
								.replace("\n", "[br]").replace("false", "错误")
								.replace("true", "正确").replace("]]>", ""))
						.replace("[br]", "\n"));// 题目内容
				sub.setSubject_status(cursor.getString(cursor
						.getColumnIndex("questatus")));// 题目状态
				sub.setSubject_answer(Util.decrypt(cursor.getString(cursor.getColumnIndex("C_QuestionAnswer")), "w4K6v3B8")// 答案
						.trim().replace("\"", "'").replace("\r\n", "[br]")
						.replace("\n", "[br]").replace("false", "错误").replace("true", "正确").replace("]]>", "").replace("[br]","\n"));
				sub.setSubject_analyze(Util.decrypt(cursor.getString(cursor.getColumnIndex("C_MAnalysis")), "w4K6v3B8")// 解析
						.trim().replace("\"", "'").replace("\r\n", "[br]")
						.replace("\n", "[br]").replace("false", "错误").replace("true", "正确").replace("]]>", "").replace("[br]","\n"));
				sub.setQuestionScore(cursor.getFloat(cursor.getColumnIndex("QuestionScore")));// 该题目的分数
				sub.setMaxQue_ID("0");// 复合题id 用来和非复合题做区分 等于0 是非复合题
				AllIDList.add(cursor.getString(cursor.getColumnIndex("QuestionInfoID")));
					Logger.e("DBManager", idString + "");
					// Only rows that belong to a complex question get a non-empty title.
					// Standalone rows keep the default MaxQue_Title.
					if (VailableHelper.isNotEmptyString(cursor.getString(cursor
							.getColumnIndex("c_complextitle")))) {
						sub.setMaxQue_Title(cursor.getString(cursor
								.getColumnIndex("c_complextitle")).trim()
								.replace("\"", "'").replace("\r\n", "[br]")
								.replace("\n", "[br]").replace("false", "错误")
								.replace("true", "正确").replace("]]>", "").replace("[br]","\n"));
					}
					subjects.add(sub);
			}
			long paperuseInfoId;
			if (examType == 0) {
				paperuseInfoId = insertPaperUseInfoAndStudentExamInfo(paperId,
						Strudentid, AllIDList);
			} else {
				// This steps back to the last row, which holds the PaperUseInfoID shared by all
				// rows of the wrong-answer query.
				cursor.moveToPrevious();
				paperuseInfoId = cursor.getInt(cursor
						.getColumnIndex("PaperUseInfoID"));
			}
			cursor.close();
			if (paperuseInfoId==0) {
				return null;
			}
			chapter.setRspCode("000000");
			chapter.setRspMsg("获取题目信息接口执行成功");
			chapter.setBatchNo(paperuseInfoId+"");
			
			// AllIDList follows row order, so a questioninfoid that appears twice makes the
			// matching Subjects get their options loaded again.
			for (int i = 0; i < AllIDList.size(); i++) {
				for (Subject subject : subjects) {
					if (String.valueOf(AllIDList.get(i)).equals(
							subject.getQuestionInfoId())) {
						Cursor opcCursor = db
								.rawQuery(
										"select c_optionname,c_moptioncontent from t_options where i_questioninfoid = "
												+ subject.getSubject_id()+" ORDER BY c_optionname ASC",
										null);
						List<Option> options = new ArrayList<Option>();
						while (opcCursor.moveToNext()) {
							Option option = new Option();
							option.setOption_Value(opcCursor.getString(0));// 选项值
							option.setOption_Content(opcCursor.getString(1)
									.trim()
									.replace("\"", "'")
									.replace("\r\n", "[br]")
									.replace("\n", "[br]")
									.replace("false", "错误").replace("true", "正确").replace("]]>", "").replace("[br]","\n"));
							options.add(option);

						}
						subject.setSubject_OptList(options);
						opcCursor.close();
					}
				}
				
			}
			
			chapter.setKnowledgePointlist(subjects);
		}
		return chapter;
	}
}

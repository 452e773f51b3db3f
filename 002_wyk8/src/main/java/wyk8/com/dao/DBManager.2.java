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
	/**
	 * One static connection is shared by every DBManager instance. It must be open before any
	 * query method runs.
	 */
	private static SQLiteDatabase db; // 数据库对象

	/**
	 * 根据试卷编号，筛选出学生目前未完成的试题（过程分或最终分和题库试题分不匹配的）
	 *
	 * @param userName   当前用户的用户名
	 * @param studentId  学生id，每个学生都有唯一id
	 * @param examType   0 查询试卷全部试题，其他值查询最近一次答题的错题
	 * @param paperId    当前用户所扫描的试卷编号
	 * @return 章节模拟测试试题info
	 */
	public ChapterQueInfoDto getQueInfo(String userName, String studentId,int examType, String paperId) {
		// This logs the user, student, exam type and paper id on every call.
		Logger.e("getQueInfo", userName+"  "+studentId + "  " + examType + "  " +paperId);
		Cursor cursor;
		ChapterQueInfoDto chapter = new ChapterQueInfoDto();
		try {
			if(examType == 0){
				//构造sql语句，依次关联试卷、试题、解析和题型信息，原始试题编号按不区分大小写匹配
				String sql = " SELECT a.paperinfoid, " + //试卷id
								"  b.questioninfoid," +
								"b.questionscore,b.questionno, " + //试题id，试题分值
								" d.i_questionInfoid," + //试题info id
								"d.c_mquestiontitle,d.c_questionanswer," +
								"c_manalysis, " + //试题标题，答案
								" d.i_complexid," + //组合试题id
								"d.g_oldid, " + //原始试题编号
								" e.c_quetypename, " + //试题基本属性名称
								" f.c_basicquetypename," +
								"f.c_execode, " + //试题执行代码
								" g.c_mquestiontitle AS c_complextitle, " + //组合试题标题
								"	 IFNULL(h.questatus,0) AS questatus " + //错题类型
								" FROM paperinfo a " +
								"  INNER JOIN questioninfo b ON a.paperinfoid = b.paperinfoid " +
								" INNER JOIN analysisinfo c ON b.analysisinfoid = c.analysisinfoid " +
								" INNER JOIN t_questioninfo d ON c.originalno = d.g_oldid COLLATE NOCASE INNER JOIN t_quetype e ON e.i_quetypeid = d.i_quetypeid " +
								" INNER JOIN t_basicquetype f ON f.i_basicquetypeid = d.i_basicquetypeid " +
								"	 AND (f.c_execode <> 'Operation' OR f.c_execode <> 'canalysis') " +
								" LEFT JOIN t_quecomplex g ON g.i_complexid = d.i_complexid " +
								" LEFT JOIN errordiffinfo h ON h.originalno = d.g_oldid AND h.UserName=? " +
								"  WHERE a.paperinfoid =? " +
								" ORDER BY b.questionno ASC ";
				// The parameter order must match the placeholders: userName for the errordiffinfo
				// join, then paperId for the WHERE clause.
				cursor = db.rawQuery(sql, new String[] { userName, paperId });
			}else {
				//构造sql语句，依次关联试卷使用记录、试题、解析和题型信息，原始试题编号按不区分大小写匹配
				String sqlString = " SELECT  a.paperuseinfoid as PaperUseInfoID,a.getscore, " +
										"  b.paperinfoid ,b.questioninfoid as QuestionInfoID,b.questionscore as QuestionScore,b.questionno, " +
										" d.i_questionInfoid as I_QuestionInfoID," +
										"d.c_mquestiontitle as C_MQuestionTitle,d.c_questionanswer as C_QuestionAnswer," +
										"c_manalysis as C_MAnalysis, " +
										" d.i_complexid as I_ComplexID," +
										"d.g_oldid, " +
										" e.c_quetypename as C_QueTypeName, " +
										" f.c_basicquetypename," +
										"f.c_execode as C_ExeCode, " +
										" g.c_mquestiontitle AS c_complextitle, " +
										"  IFNULL(h.questatus,0) AS questatus " +
										" FROM(" +
										"  SELECT questioninfoid,getScore,paperuseinfoid " +
										"  FROM studentexaminfo " +
										"  WHERE paperuseinfoid = ( " +
										"						SELECT MAX(PaperUseinfoID) " +
										"						FROM PaperUseinfo " +
										"							WHERE paperinfoid = ? " +
										"							  AND studentinfoid = ?" +
										"						) " + //主要查询当前试卷的最后一次记录
										"					) a " +
										"    INNER JOIN questioninfo b ON a.questioninfoid = b.questioninfoid " +
										"	 INNER JOIN analysisinfo c ON b.analysisinfoid = c.analysisinfoid " +
										"	 INNER JOIN t_questioninfo d ON c.originalno = d.g_oldid COLLATE NOCASE INNER JOIN t_quetype e ON e.i_quetypeid = d.i_quetypeid " +
										"	 INNER JOIN t_basicquetype f ON f.i_basicquetypeid = d.i_basicquetypeid " +
										"	 AND (f.c_execode <> 'Operation' OR f.c_execode <> 'canalysis') " +
										"	 LEFT JOIN t_quecomplex g ON g.i_complexid = d.i_complexid " +
										"   left join ErrorDiffInfo h on h.UserName = ? " +
										"   	AND c.originalno = h.OriginalNo " +
										"  WHERE a.getScore<>b.QuestionScore " +
										" ORDER BY b.questionno ASC";
				// The parameter order is paperId and studentId for the latest-attempt subquery,
				// then userName for the ErrorDiffInfo join.
				cursor = db.rawQuery(sqlString, new String[] { paperId, studentId, userName });
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e("DJY", "查询章节试题失败");
			return null;
		}
		// 查询结果为空，表示当前试卷没有试题
		if (cursor.getCount() == 0&&examType==0) {
			chapter.setRspCode("000000");
			chapter.setRspMsg("获取题目信息接口执行成功,但是没有试题");
			cursor.close();
		} else if (cursor.getCount() == 0&&examType==1) {
			chapter.setRspCode("000000");
			chapter.setRspMsg("获取题目信息接口执行成功,但是没有错题");
			cursor.close();
		} else {
			List<Subject> subjects = new ArrayList<Subject>(); //所有小题集合
			Map<Integer, List<Subject>> MaxQueSubList = new HashMap<>(); //大题所有小题集合
			List<Integer> questionInfoIDList = new ArrayList<Integer>(); //所有小题id集合
			List<String> AllIDList = new ArrayList<String>(); //所有小题id集合,学生答题用
			Map<Integer, List<Integer>> MaxQuestionIDList = new HashMap<>();
			while (cursor.moveToNext()) {
				int IdString = cursor.getInt(cursor.getColumnIndex("I_QuestionInfoID"));// 试题id
				int Complix = cursor.getInt(cursor.getColumnIndex("I_ComplexID"));// 组合试题id
				Subject sub = new Subject();
				sub.setSubject_type(cursor.getString(cursor.getColumnIndex("C_QueTypeName")));
				sub.setExeCode(cursor.getString(cursor.getColumnIndex("C_ExeCode")));
				sub.setSubject_id(cursor.getString(cursor.getColumnIndex("I_QuestionInfoID")));
				sub.setQuestionInfoId(cursor.getString(cursor.getColumnIndex("QuestionInfoID")));
				// The stored text is decrypted, then quotes become apostrophes and line breaks
				// become a [br] marker. The true and false literals are shown as 正确 and 错误, and
				// the CDATA end marker is removed. Util.trimBr runs while the [br] markers are
				// still present, and only then are they turned back into newlines.
				sub.setSubject_content(Util.trimBr(
						Util.decrypt(cursor.getString(cursor.getColumnIndex("C_MQuestionTitle")), "YOUR_KEY").trim()
								.replace("\"", "'").replace("\r\n", "[br]").replace("\n", "[br]").replace("false", "错误")
								.replace("true", "正确").replace("]]>", ""))
								.replace("[br]", "\n"));
				sub.setSubject_status(cursor.getString(cursor.getColumnIndex("questatus")));
				sub.setSubject_answer(Util
						.decrypt(cursor.getString(cursor.getColumnIndex("C_QuestionAnswer")), "YOUR_KEY").trim()
						.replace("\"", "'").replace("\r\n", "[br]").replace("\n", "[br]").replace("false", "错误")
						.replace("true", "正确").replace("]]>", "").replace("[br]", "\n"));
				sub.setSubject_analyze(Util.decrypt(cursor.getString(cursor.getColumnIndex("C_MAnalysis")), "YOUR_KEY")
						.trim().replace("\"", "'").replace("\r\n", "[br]").replace("\n", "[br]").replace("false", "错误")
						.replace("true", "正确").replace("]]>", "").replace("[br]", "\n"));
				sub.setQuestionScore(cursor.getFloat(cursor.getColumnIndex("QuestionScore")));
				sub.setMaxQue_ID("0");
				// Every row's QuestionInfoID is recorded here, grouped or not. This is the full
				// set handed to insertPaperUseInfoAndStudentExamInfo for a new attempt.
				AllIDList.add(cursor.getString(cursor.getColumnIndex("QuestionInfoID")));
				// A complex id of 0 marks a standalone question that goes straight into the list.
				// Any other id groups the question under one parent Subject, which is created the
				// first time that id is seen.
				if (Complix == 0) {
					questionInfoIDList.add(IdString);
					subjects.add(sub);
					Logger.e("DJY", IdString + "");
				} else {
					if (MaxQuestionIDList.containsKey(Complix)) {
						List<Integer> Temp = MaxQuestionIDList.get(Complix);
						Temp.add(IdString);
						List<Subject> subSu = MaxQueSubList.get(Complix);
						subSu.add(sub);
					}else {
						List<Integer> Temp = new ArrayList<>();
						Temp.add(IdString);
						List<Subject> subSu = new ArrayList<>();
						// The parent Subject is added to subjects only once, at first sight of the
						// group, so the group keeps the position of its first child in the
						// questionno order.
						Subject litSub = new Subject();
						litSub.setMaxQue_ID(Complix+"");
						// The group title is cleaned the same way as question text, but it is not
						// decrypted and not passed through trimBr.
						litSub.setMaxQue_Title(cursor.getString(cursor.getColumnIndex("c_complextitle")).trim()
								.replace("\"", "'").replace("\r\n", "[br]").replace("\n", "[br]").replace("false", "错误")
								.replace("true", "正确").replace("]]>", "").replace("[br]", "\n"));
						subSu.add(sub);
						litSub.setMaxQuelist(subSu);
						subjects.add(litSub);
						// MaxQueSubList holds the same list object that the parent Subject holds.
						// Later children are appended through the map and so appear in the parent
						// without being set again.
						MaxQueSubList.put(Complix, subSu);
						MaxQuestionIDList.put(Complix, Temp);
					}
				}
			}
			long paperuseInfoId;
			// 	1、全部试题：插入学生试题表数据并返回批次号
			if(examType == 0){
				// For a full paper, a new attempt is recorded with all question ids, and its batch
				// number is returned.
				paperuseInfoId = insertPaperUseInfoAndStudentExamInfo(paperId, studentId,AllIDList);
			}else {
				// 2、错题：从查询结果中获得批次号
				//将游标移动到结果集的上一条
				cursor.moveToPrevious();
				//获取批次号
				paperuseInfoId = cursor.getInt(cursor.getColumnIndex("PaperUseInfoID"));
			}
			cursor.close();
			// 批次号为0表示数据插入失败
			if (paperuseInfoId == 0) {
				return null;
			}

			// 封装章试题信息对象中
			chapter.setRspCode("000000");
			chapter.setRspMsg("获取题目信息接口执行成功");
			chapter.setBatchNo(paperuseInfoId + "");

			// 根据试题info id，获取每个小题下的选项等相关信息
			//每个小题
			for (int i = 0; i < questionInfoIDList.size(); i++) {
				// The id is an int read from the query result and concatenated straight into the
				// SQL. Options are ordered by option name so that A, B, C and so on come out in
				// sequence.
				Cursor opcCursor = db.rawQuery(
						"select c_optionname,c_moptioncontent from t_options where i_questioninfoid = "
								+ questionInfoIDList.get(i)
								+ " ORDER BY c_optionname ASC", null);
				for (Subject subject : subjects) {
					if (String.valueOf(questionInfoIDList.get(i)).equals(subject.getSubject_id())) {
						List<Option> options = new ArrayList<>();
						// The option cursor is read once. It only advances for the one Subject
						// whose id matches, so a second match with the same id would get an empty
						// list.
						while (opcCursor.moveToNext()) { //所有选项
							Option option = new Option();
							option.setOption_Value(opcCursor.getString(0));
							option.setOption_Content(opcCursor.getString(1).trim()
									.replace("\"", "'").replace("\r\n", "[br]").replace("\n", "[br]")
									.replace("false", "错误").replace("true", "正确").replace("]]>", "")
									.replace("[br]", "\n"));
							options.add(option);
						}
						subject.setSubject_OptList(options);
					}
				}
				opcCursor.close();// 关闭当前游标
			}

			// 根据试题info id，获取每个子小题下的选项等相关信息
			ArrayList<Integer> sIntegers = new ArrayList<>(MaxQuestionIDList.keySet());
			for (int p = 0; p <sIntegers.size(); p++) {
				//当前大题下所有小题id
				List<Integer> litId = MaxQuestionIDList.get(sIntegers.get(p));
				//每个小题
				for (int i = 0; i < litId.size(); i++) {
					int id = litId.get(i);
					for (Subject subject : subjects) {
						if (subject.getMaxQue_ID().equals(String.valueOf(sIntegers.get(p)))) {
							for (Subject subject2 : subject.getMaxQuelist()) {
								if (subject2.getSubject_id().equals(String.valueOf(id))) {
									Cursor opcCursor = db.rawQuery("select c_optionname,c_moptioncontent from t_options where i_questioninfoid = "
											+ id + " ORDER BY c_optionname ASC" ,null);
									List<Option> options = new ArrayList<>();
									while (opcCursor.moveToNext()) { //所有选项
										Option option = new Option();
										option.setOption_Value(opcCursor.getString(0));
										option.setOption_Content(opcCursor.getString(1).trim()
												.replace("\"", "'").replace("\r\n", "[br]").replace("\n", "[br]")
												.replace("false", "错误").replace("true", "正确").replace("]]>", "")
												.replace("[br]", "\n"));
										options.add(option);
									}
									subject2.setSubject_OptList(options);
									opcCursor.close();
								}
							}
						}
					}
				}
			}
			chapter.setKnowledgePointlist(subjects); //返回全部试题
		}
		return chapter;
	}

	/**
	 * 新方法，0和1都通过AllId方式去查询试题内容
	 * 根据试卷编号，筛选出学生目前未完成的试题（过程分或最终分和题库试题分不匹配的）
	 *
	 * @param userName   当前用户的用户名
	 * @param studentId  学生id，每个学生都有唯一id
	 * @param examType   0 查询试卷全部试题，其他值查询最近一次答题的错题
	 * @param paperId    当前用户所扫描的试卷编号
	 * @return 章节模拟测试试题info
	 */
	public ChapterQueInfoDto getQueInfoNew(String userName, String studentId,int examType, String paperId) {
		Logger.e("getQueInfo", userName+"  "+studentId + "  " + examType + "  " +paperId);
		Cursor cursor;
		ChapterQueInfoDto chapter = new ChapterQueInfoDto();
		try {
			if(examType == 0){
				//构造sql语句，依次关联试卷、试题、解析和题型信息，原始试题编号按不区分大小写匹配
				String sql = " SELECT " +
						"  b.questioninfoid," +
						"b.questionscore, " + //试题id，试题分值
						" d.i_questionInfoid," + //试题info id
						"d.c_mquestiontitle,d.c_questionanswer," +
						"c_manalysis, " + //试题标题，答案
						" e.c_quetypename, " + //试题基本属性名称
						"f.c_execode, " + //试题执行代码
						" g.c_mquestiontitle AS c_complextitle, " + //组合试题标题
						"	 IFNULL(h.questatus,0) AS questatus " + //错题类型
						" FROM paperinfo a " +
						"  INNER JOIN questioninfo b ON a.paperinfoid = b.paperinfoid " +
						" INNER JOIN analysisinfo c ON b.analysisinfoid = c.analysisinfoid " +
						" INNER JOIN t_questioninfo d ON c.originalno = d.g_oldid COLLATE NOCASE INNER JOIN t_quetype e ON e.i_quetypeid = d.i_quetypeid " +
						" INNER JOIN t_basicquetype f ON f.i_basicquetypeid = d.i_basicquetypeid " +
						"	 AND (f.c_execode <> 'Operation' OR f.c_execode <> 'canalysis') " +
						" LEFT JOIN t_quecomplex g ON g.i_complexid = d.i_complexid " +
						" LEFT JOIN errordiffinfo h ON h.originalno = d.g_oldid AND h.UserName=? " +
						"  WHERE a.paperinfoid =? " +
						" ORDER BY d.i_complexid ASC ";
				cursor = db.rawQuery(sql, new String[] { userName, paperId });
			}else {
				//构造sql语句，依次关联试卷使用记录、试题、解析和题型信息，原始试题编号按不区分大小写匹配
				String sqlString = " SELECT  a.paperuseinfoid as PaperUseInfoID,a.getscore, " +
						"  b.questioninfoid as QuestionInfoID,b.questionscore as QuestionScore, " +
						" d.i_questionInfoid as I_QuestionInfoID," +
						"d.c_mquestiontitle as C_MQuestionTitle,d.c_questionanswer as C_QuestionAnswer," +
						"c_manalysis as C_MAnalysis, " +
						" e.c_quetypename as C_QueTypeName, " +
						"f.c_execode as C_ExeCode, " +
						" g.c_mquestiontitle AS c_complextitle, " +
						"  IFNULL(h.questatus,0) AS questatus " +
						" FROM(" +
						"  SELECT questioninfoid,getScore,paperuseinfoid " +
						"  FROM studentexaminfo " +
						"  WHERE paperuseinfoid = ( " +
						"						SELECT MAX(PaperUseinfoID) " +
						"						FROM PaperUseinfo " +
						"							WHERE paperinfoid = ? " +
						"							  AND studentinfoid = ?" +
						"						) " + //主要查询当前试卷的最后一次记录
						"					) a " +
						"    INNER JOIN questioninfo b ON a.questioninfoid = b.questioninfoid " +
						"	 INNER JOIN analysisinfo c ON b.analysisinfoid = c.analysisinfoid " +
						"	 INNER JOIN t_questioninfo d ON c.originalno = d.g_oldid COLLATE NOCASE INNER JOIN t_quetype e ON e.i_quetypeid = d.i_quetypeid " +
						"	 INNER JOIN t_basicquetype f ON f.i_basicquetypeid = d.i_basicquetypeid " +
						"	 AND (f.c_execode <> 'Operation' OR f.c_execode <> 'canalysis') " +
						"	 LEFT JOIN t_quecomplex g ON g.i_complexid = d.i_complexid " +
						"   left join ErrorDiffInfo h on h.UserName = ? " +
						"   	AND c.originalno = h.OriginalNo " +
						"  WHERE a.getScore<>b.QuestionScore " +
						" ORDER BY d.i_complexid ASC";
				cursor = db.rawQuery(sqlString, new String[] { paperId, studentId, userName });
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e("DJY", "查询章节试题失败");
			return null;
		}
		// 查询结果为空，表示当前试卷没有试题
		if (cursor.getCount() == 0&&examType==0) {
			chapter.setRspCode("000000");
			chapter.setRspMsg("获取题目信息接口执行成功,但是没有试题");
			cursor.close();
		} else if (cursor.getCount() == 0&&examType==1) {
			chapter.setRspCode("000000");
			chapter.setRspMsg("获取题目信息接口执行成功,但是没有错题");
			cursor.close();
		} else {
			List<Subject> subjects = new ArrayList<Subject>(); //所有小题集合
			List<String> AllIDList = new ArrayList<String>(); //所有小题id集合,学生答题用
			while (cursor.moveToNext()) {
				int IdString = cursor.getInt(cursor.getColumnIndex("I_QuestionInfoID"));// 试题id
				Subject sub = new Subject();
				sub.setSubject_type(cursor.getString(cursor.getColumnIndex("C_QueTypeName")));
				sub.setExeCode(cursor.getString(cursor.getColumnIndex("C_ExeCode")));
				sub.setSubject_id(cursor.getString(cursor.getColumnIndex("I_QuestionInfoID")));
				sub.setQuestionInfoId(cursor.getString(cursor.getColumnIndex("QuestionInfoID")));
				sub.setSubject_content(Util.trimBr(
						Util.decrypt(cursor.getString(cursor.getColumnIndex("C_MQuestionTitle")), "YOUR_KEY").trim()
								.replace("\"", "'").replace("\r\n", "[br]").replace("\n", "[br]").replace("false", "错误")
								.replace("true", "正确").replace("]]>", ""))
						.replace("[br]", "\n"));
				sub.setSubject_status(cursor.getString(cursor.getColumnIndex("questatus")));
				sub.setSubject_answer(Util
						.decrypt(cursor.getString(cursor.getColumnIndex("C_QuestionAnswer")), "YOUR_KEY").trim()
						.replace("\"", "'").replace("\r\n", "[br]").replace("\n", "[br]").replace("false", "错误")
						.replace("true", "正确").replace("]]>", "").replace("[br]", "\n"));
				sub.setSubject_analyze(Util.decrypt(cursor.getString(cursor.getColumnIndex("C_MAnalysis")), "YOUR_KEY")
						.trim().replace("\"", "'").replace("\r\n", "[br]").replace("\n", "[br]").replace("false", "错误")
						.replace("true", "正确").replace("]]>", "").replace("[br]", "\n"));
				sub.setQuestionScore(cursor.getFloat(cursor.getColumnIndex("QuestionScore")));
				AllIDList.add(cursor.getString(cursor.getColumnIndex("QuestionInfoID")));
				Logger.e("DJY", IdString + "");
				sub.setMaxQue_ID("0");
				// The title is set only when the LEFT JOIN found a group and the title is not
				// empty. Standalone questions keep no MaxQue_Title.
				if(VailableHelper.isNotEmptyString(cursor.getString(cursor.getColumnIndex("c_complextitle")))){
					sub.setMaxQue_Title(cursor.getString(cursor.getColumnIndex("c_complextitle")).trim()
							.replace("\"", "'").replace("\r\n", "[br]").replace("\n", "[br]").replace("false", "错误")
							.replace("true", "正确").replace("]]>", "").replace("[br]", "\n"));
				}
				subjects.add(sub);
			}
			long paperuseInfoId;
			// 	1、全部试题：插入学生试题表数据并返回批次号
			if(examType == 0){
				// For examType 0, a new attempt is recorded using every returned QuestionInfoID.
				paperuseInfoId = insertPaperUseInfoAndStudentExamInfo(paperId, studentId,AllIDList);
			}else {
				// 2、错题：从查询结果中获得批次号
				//将游标移动到结果集的上一条
				cursor.moveToPrevious();
				//获取批次号
				paperuseInfoId = cursor.getInt(cursor.getColumnIndex("PaperUseInfoID"));
			}
			cursor.close();
			// 批次号为0表示数据插入失败
			if (paperuseInfoId == 0) {
				return null;
			}

			// 封装章试题信息对象中
			chapter.setRspCode("000000");
			chapter.setRspMsg("获取题目信息接口执行成功");
			chapter.setBatchNo(paperuseInfoId + "");


			// 根据试题info id，获取每个小题下的选项等相关信息
			//每个小题
			for (int i = 0; i < AllIDList.size(); i++) {
				for (Subject subject : subjects) {
					if (String.valueOf(AllIDList.get(i)).equals(subject.getQuestionInfoId())) {
						Cursor opcCursor = db.rawQuery(
								"select c_optionname,c_moptioncontent from t_options where i_questioninfoid = "
										+ subject.getSubject_id()
										+ " ORDER BY c_optionname ASC", null);
						List<Option> options = new ArrayList<>();
						while (opcCursor.moveToNext()) { //所有选项
							Option option = new Option();
							option.setOption_Value(opcCursor.getString(0));
							option.setOption_Content(opcCursor.getString(1).trim()
									.replace("\"", "'").replace("\r\n", "[br]").replace("\n", "[br]")
									.replace("false", "错误").replace("true", "正确").replace("]]>", "")
									.replace("[br]", "\n"));
							options.add(option);
						}
						subject.setSubject_OptList(options);
						opcCursor.close();// 关闭当前游标
					}
				}
			}

			chapter.setKnowledgePointlist(subjects); //返回全部试题

		}
		return chapter;

	}


}

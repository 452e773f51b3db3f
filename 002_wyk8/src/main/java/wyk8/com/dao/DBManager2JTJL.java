/*
 * Keeps one shared SQLite connection to Phone.db and reads and writes practice-paper data: the
 * single- and multiple-choice questions of a paper with their options and analyses, a usage header
 * row in T_JTJL per paper and student, and one T_JTJLdtl row per question holding its level and
 * answer. getQueInfo2JTJL loads a paper and calls insertJTJLUseInfoAndJTJLExamInfo, whose returned
 * I_PUID is the batch number that updateJTJLdtl later expects. Writes set S_Status to 0 to mark
 * rows as pending upload, getAllOffLintJTJL serializes those rows to JSON, updateOffLineJTJL flips
 * them to 1, and downNewJTJL merges server rows in with S_Status 1. getInstance must be called
 * before any other method and again after closeDB.
 */
package wyk8.com.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import wyk8.com.entity.ChapterQueInfoDto;
import wyk8.com.entity.Option;
import wyk8.com.entity.QueInfoDto;
import wyk8.com.entity.Subject;
import wyk8.com.entity.TJtjlDtlDto;
import wyk8.com.entity.TJtjlDto;
import wyk8.com.util.Logger;
import wyk8.com.util.Util;
import wyk8.com.util.VailableHelper;

/**
 * @ClassName: DBManager2JTJL
 * @Description: 精题精炼数据的读写
 */

@SuppressLint("SimpleDateFormat")
public class DBManager2JTJL {

	/**
	 * Every method reads this static field directly; it is reassigned only by the constructor, so
	 * it is valid only between getInstance and closeDB.
	 */
	private static SQLiteDatabase db;
	private static DBManager2JTJL dbManager;

	private DBManager2JTJL(Context context) {
		db = context.openOrCreateDatabase("Phone.db", Context.MODE_PRIVATE,
				null);
	}

	/**
	 * Lazily builds the single manager; the context is used only when no manager exists yet, so
	 * later calls ignore the context they pass.
	 */
	public static DBManager2JTJL getInstance(Context context) {

		if (dbManager == null) {
			dbManager = new DBManager2JTJL(context);
		}
		return dbManager;
	}

	/**
	 * 
	 * @Title: closeDB
	 * @Description: 关闭数据库
	 */
	public void closeDB() {
		// Clearing the singleton after closing means the next getInstance opens a fresh connection
		// instead of returning one bound to a closed database.
		db.close();
		dbManager = null;

	}

	/**
	 * 根据试卷guid获取精准精练试题及解析
	 * 
	 * @param paperinfoId
	 * @param StudentinfoId
	 * @param state
	 * @return
	 */
	public ChapterQueInfoDto getQueInfo2JTJL(String StudentinfoId,
											 int state, String paperinfoId) {
		// Loads a whole paper: state 0 returns every question, and state 1 also joins this
		// student's header and detail rows to read I_Level. Only basic types with exec code
		// Multiple or Single survive the join, and the g_oldid matches ignore case. A batch number
		// is attached from insertJTJLUseInfoAndJTJLExamInfo; options are then loaded per question.
		Logger.e("getQueInfo", StudentinfoId + "  " + state + "  "
				+ paperinfoId);

		ChapterQueInfoDto chapterQueInfoDto = new ChapterQueInfoDto();

		Cursor cursor = null;
		try {
			// State 0 needs only the paper id; no T_JTJL row is required, so a student who never
			// opened the paper still gets all its questions.
			if (state == 0) {
				String sql = " SELECT a.paperinfoid,  "
						+ "b.questioninfoid,b.questionscore,b.questionno,"
						+ "\t d.i_questionInfoid,d.c_mquestiontitle,d.c_questionanswer,c_manalysis, "
						+ " \t d.i_complexid,d.g_oldid,  "
						+ "e.c_quetypename, "
						+ " f.c_basicquetypename,f.c_execode,"
						+ " \t g.c_optiona,g.c_optionb,g.c_optionc,g.c_optiond,g.C_Analysis,j.kpcontent"
						+ " \t FROM paperinfo a  "
						+ " INNER JOIN questioninfo b ON a.paperinfoid = b.paperinfoid"
						+ " \t INNER JOIN analysisinfo c ON b.analysisinfoid = c.analysisinfoid"
						+ " \t INNER JOIN t_questioninfo d ON c.originalno = d.g_oldid COLLATE NOCASE"
						+ "\t INNER JOIN t_quetype e ON e.i_quetypeid = d.i_quetypeid"
						+ " \t INNER JOIN t_basicquetype f ON f.i_basicquetypeid = d.i_basicquetypeid "
						+ "\t\t\t\t\t\t\t   AND (f.c_execode = 'Multiple' OR f.c_execode = 'Single')  LEFT JOIN T_AnalysisInfo g ON g.G_oldid = d.g_oldid"
						+ " COLLATE NOCASE " + " LEFT JOIN questionken i ON i.uquestion = d.g_oldid "
						+ " COLLATE NOCASE   "
						+ " LEFT JOIN ken j ON j.oid = i.uken WHERE a.paperinfoid =?   "
						+ " ORDER BY b.questionno ASC  ";

				cursor = db.rawQuery(sql, new String[]{paperinfoId});

			} else {
				// The INNER JOIN on T_JTJL drops every question unless this student already has a
				// header for the paper, while the LEFT JOIN on t_jtjldtl leaves I_Level null for
				// questions without a detail row.
				String sql = "SELECT a.paperinfoid, "
						+ " b.questioninfoid,b.questionscore,b.questionno, l.I_Level, "
						+ "\t d.i_questionInfoid,d.c_mquestiontitle,d.c_questionanswer,c_manalysis,   "
						+ "\t d.i_complexid,d.g_oldid,  e.c_quetypename, "
						+ " f.c_basicquetypename,f.c_execode,  "
						+ "\t g.c_optiona,g.c_optionb,g.c_optionc,g.c_optiond,g.C_Analysis,j.kpcontent "
						+ " \t FROM paperinfo a   "
						+ "INNER JOIN questioninfo b ON a.paperinfoid = b.paperinfoid "
						+ " \t INNER JOIN analysisinfo c ON b.analysisinfoid = c.analysisinfoid "
						+ " \t INNER JOIN t_questioninfo d ON c.originalno = d.g_oldid COLLATE NOCASE "
						+ "\t INNER JOIN t_quetype e ON e.i_quetypeid = d.i_quetypeid "
						+ "  INNER JOIN t_basicquetype f ON f.i_basicquetypeid = d.i_basicquetypeid  "
						+ "\t\t\t\t\t\t\t   AND (f.c_execode = 'Multiple' OR f.c_execode = 'Single')  "
						+ "INNER JOIN T_JTJL k ON a.[paperinfoid] = k.[I_PID] AND k.I_SID = ? AND a.paperinfoid = ?  "
						+ " LEFT JOIN t_jtjldtl l on l.I_PUID = k.I_PUID AND l.I_QID = b.QuestionInfoID "
						+ " LEFT JOIN T_AnalysisInfo g ON g.G_oldid = d.g_oldid  "
						+ "COLLATE NOCASE" + " \t LEFT JOIN questionken i ON i.uquestion = d.g_oldid  "
						+ " COLLATE NOCASE" + " \t  LEFT JOIN ken j ON j.oid = i.uken "
						+ "    " + "  ORDER BY b.questionno ASC  ";
				// Bind order follows the placeholders in the SQL text: the student id for k.I_SID
				// first, then the paper id.
				cursor = db.rawQuery(sql, new String[]{StudentinfoId,
						paperinfoId});
			}
		} catch (Exception e) {
			// A failed query gives null rather than a DTO, so callers must tell null (error) apart
			// from a DTO with no questions.
			if (cursor != null) {
				cursor.close();
			}
			e.printStackTrace();
			Logger.e("DJY", "查询章节试题失败");
			return null;
		}

		// An empty result still reports success code 000000, but with no question list and no
		// batch number; state 1 reports no wrong questions instead of no questions. Any other
		// state with zero rows falls through and still creates or reuses a header with no detail
		// rows.
		if (cursor.getCount() == 0 && state == 0) {
			if (cursor != null) {
				cursor.close();
			}
			chapterQueInfoDto.setRspCode("000000");
			chapterQueInfoDto.setRspMsg("获取题目信息接口执行成功,但是没有试题");
			return chapterQueInfoDto;
		} else if (cursor.getCount() == 0 && state == 1) {
			if (cursor != null) {
				cursor.close();
			}
			chapterQueInfoDto.setRspCode("000000");
			chapterQueInfoDto.setRspMsg("获取题目信息接口执行成功,但是没有错题");
			return chapterQueInfoDto;
		}

		List<Subject> subjectList = new ArrayList<Subject>();
		List<Integer> queinfoidList = new ArrayList<Integer>();
		List<String> allQueGuidList = new ArrayList<String>();

		// A question linked to several knowledge points through questionken yields one row per
		// point, so it is added to these lists that many times.
		while (cursor.moveToNext()) {
			int queinfoid = cursor.getInt(cursor
					.getColumnIndex("I_QuestionInfoID"));

			Subject subject = new Subject();

			subject.setSubject_type(cursor.getString(cursor
					.getColumnIndex("C_QueTypeName")));

			subject.setExeCode(cursor.getString(cursor
					.getColumnIndex("C_ExeCode")));

			subject.setSubject_id(cursor.getString(cursor
					.getColumnIndex("I_QuestionInfoID")));

			subject.setQuestionInfoId(cursor.getString(cursor
					.getColumnIndex("QuestionInfoID")));

			// Title text is decrypted, then normalized: trimmed, double quotes become single
			// quotes, CRLF and LF both become [br] markers and later \n, literal true and false
			// become the Chinese words for correct and wrong, and ]]> is removed. Example: a\r\nb
			// becomes a[br]b and finally a\nb.
			subject.setSubject_content(Util.trimBr(Util.decrypt(
					cursor.getString(cursor
							.getColumnIndex("C_MQuestionTitle")),
					"YOUR_DECRYPT_KEY")
					.trim().replace("\"", "'").replace("\r\n", "[br]")
					.replace("\n", "[br]").replace("false", "错误")
					.replace("true", "正确").replace("]]>", "")).replace(
					"[br]", "\n"));
			subject.setSubject_status("0");
			subject.setSubject_answer(Util.decrypt(
					cursor.getString(cursor
							.getColumnIndex("C_QuestionAnswer")),
					"YOUR_DECRYPT_KEY").trim()
					.replace("\"", "'").replace("\r\n", "[br]")
					.replace("\n", "[br]").replace("false", "错误")
					.replace("true", "正确").replace("]]>", "").replace("[br]",
							"\n"));

			// Analysis and the per-option analyses come from a LEFT JOIN, so they may be null;
			// empty values leave the field unset rather than storing an empty string.
			String Analysis = cursor.getString(cursor
					.getColumnIndex("C_Analysis"));
			if (VailableHelper.isNotEmptyString(Analysis)) {
				subject.setSubject_analyze(Analysis.trim().replace("\"", "'")
						.replace("\r\n", "[br]").replace("\n", "[br]")
						.replace("false", "错误").replace("true", "正确")
						.replace("]]>", "").replace("[br]", "\n"));
			}

			subject.setQuestionScore(cursor.getFloat(cursor
					.getColumnIndex("QuestionScore")));

			// These per-letter analyses are later copied onto the matching Option objects by
			// letter.
			if (VailableHelper.isNotEmptyString(cursor.getString(cursor
					.getColumnIndex("C_OptionA")))) {
				subject.setOptionA(cursor.getString(cursor
						.getColumnIndex("C_OptionA")).trim().replace("\"", "'")
						.replace("\r\n", "[br]").replace("\n", "[br]")
						.replace("false", "错误").replace("true", "正确")
						.replace("]]>", "").replace("[br]", "\n"));
			}
			if (VailableHelper.isNotEmptyString(cursor.getString(cursor
					.getColumnIndex("C_OptionB")))) {
				subject.setOptionB(cursor.getString(cursor
						.getColumnIndex("C_OptionB")).trim().replace("\"", "'")
						.replace("\r\n", "[br]").replace("\n", "[br]")
						.replace("false", "错误").replace("true", "正确")
						.replace("]]>", "").replace("[br]", "\n"));
			}

			if (VailableHelper.isNotEmptyString(cursor.getString(cursor
					.getColumnIndex("C_OptionC")))) {
				subject.setOptionC(cursor.getString(cursor
						.getColumnIndex("C_OptionC")).trim().replace("\"", "'")
						.replace("\r\n", "[br]").replace("\n", "[br]")
						.replace("false", "错误").replace("true", "正确")
						.replace("]]>", "").replace("[br]", "\n"));
			}
			if (VailableHelper.isNotEmptyString(cursor.getString(cursor
					.getColumnIndex("C_OptionD")))) {
				subject.setOptionD(cursor.getString(cursor
						.getColumnIndex("C_OptionD")).trim().replace("\"", "'")
						.replace("\r\n", "[br]").replace("\n", "[br]")
						.replace("false", "错误").replace("true", "正确")
						.replace("]]>", "").replace("[br]", "\n"));
			}
			if (VailableHelper.isNotEmptyString(cursor.getString(cursor
					.getColumnIndex("KpContent")))) {
				subject.setuKenContent(cursor.getString(cursor
						.getColumnIndex("KpContent")).trim().replace("\"", "'")
						.replace("\r\n", "[br]").replace("\n", "[br]")
						.replace("false", "错误").replace("true", "正确")
						.replace("]]>", "").replace("[br]", "\n"));
			}

			subject.setMaxQue_ID("0");

			// I_Level is selected only by the state 1 query; looking it up in state 0 would find
			// no such column.
			if (state == 1) {
				subject.setLevel(cursor.getString(cursor
						.getColumnIndex("I_Level")));
			}

			// Two different ids are kept: the paper-level QuestionInfoID becomes I_QID in detail
			// rows, while the t_questioninfo id keys the t_options lookup below.
			allQueGuidList.add(cursor.getString(cursor
					.getColumnIndex("QuestionInfoID")));
			queinfoidList.add(queinfoid);

			subjectList.add(subject);

			Logger.e("DJY", queinfoid + "");

		}

		// Creates the header and detail rows on first use, or returns the existing header's
		// I_PUID; 0 means the header or a detail insert failed, and the whole load then returns
		// null.
		long JTJLID = insertJTJLUseInfoAndJTJLExamInfo(paperinfoId,
				StudentinfoId, allQueGuidList);
		cursor.close();
		if (JTJLID == 0)
			return null;

		chapterQueInfoDto.setRspCode("000000");
		chapterQueInfoDto.setRspMsg("获取题目信息接口执行成功");
		chapterQueInfoDto.setBatchNo(JTJLID + "");
		// For each question id the options are read once and attached to the subject whose id
		// matches; the option cursor is consumed by the first match, so a later subject with the
		// same id receives an empty list.
		for (int j = 0; j < queinfoidList.size(); j++) {

			Cursor cursorOpt = db.rawQuery(
					"select c_optionname,c_moptioncontent from t_options "
							+ "where i_questioninfoid = "
							+ String.valueOf(queinfoidList.get(j))
							+ " ORDER BY c_optionname ASC", null);
			for (Subject s : subjectList) {
				if (String.valueOf(queinfoidList.get(j)).equals(
						s.getSubject_id())) {
					List<Option> opt_List = new ArrayList<Option>();
					while (cursorOpt.moveToNext()) {
						Option option = new Option();
						option.setOption_Value(cursorOpt.getString(0));
						option.setOption_Content(cursorOpt.getString(1).trim()
								.replace("\"", "'").replace("\r\n", "[br]")
								.replace("\n", "[br]").replace("false", "错误")
								.replace("true", "正确").replace("]]>", "")
								.replace("[br]", "\n"));
						// Only letters A to D get an analysis; any other option letter keeps none.
						if (cursorOpt.getString(0).equals("A")) {
							option.setOption_Analysis(s.getOptionA());
						} else if (cursorOpt.getString(0).equals("B")) {
							option.setOption_Analysis(s.getOptionB());
						} else if (cursorOpt.getString(0).equals("C")) {
							option.setOption_Analysis(s.getOptionC());
						} else if (cursorOpt.getString(0).equals("D")) {
							option.setOption_Analysis(s.getOptionD());
						}

						opt_List.add(option);

					}
					s.setSubject_OptList(opt_List);
				}

			}
			cursorOpt.close();
		}
		chapterQueInfoDto.setKnowledgePointlist(subjectList);

		return chapterQueInfoDto;

	}

	/**
	 * @param QueInfoDto
	 * @param StudentinfoId
	 * @param state
	 * @return
	 * @Title: getSubjectByQueInfo
	 * @Description: 根据试题静态id查找到具体题目
	 */
	public Subject getSubjectByQueInfo(QueInfoDto QueInfoDto,
									   String StudentinfoId, int state, String paperinfoid) {
		// Looks up one question by its t_questioninfo id. Unlike getQueInfo2JTJL, title and answer
		// are stored as read, without decryption or normalization, and knowledge content is joined
		// on g_oldid directly. Columns are read by position: 0 id, 1 title, 2 answer, 3 type name,
		// 4 exec code, 5 to 8 options A to D, 9 analysis, 10 knowledge content, 11 level (state 1
		// only).
		Subject subject = new Subject();
		subject.setQuestionInfoId(QueInfoDto.getQuestioninfoid());

		Cursor cursor = null;
		try {
			if (state == 0) {
				cursor = db
						.rawQuery(
								" SELECT"
										+ " \t d.i_questionInfoid,d.c_mquestiontitle,d.c_questionanswer,  "
										+ " e.c_quetypename,  "
										+ "f.c_execode, "
										+ " \t g.c_optiona,g.c_optionb,g.c_optionc,g.c_optiond,g.C_Analysis,j.kpcontent "
										+ " \t from t_questioninfo d   "
										+ " INNER JOIN t_quetype e ON e.i_quetypeid = d.i_quetypeid "
										+ " \t INNER JOIN t_basicquetype f ON f.i_basicquetypeid = d.i_basicquetypeid"
										+ "\t LEFT JOIN T_AnalysisInfo g ON g.G_oldid = d.g_oldid "
										+ "COLLATE NOCASE"
										+ "   LEFT JOIN ken j ON j.oid = d.g_oldid WHERE d.i_questioninfoid =? ",
										new String[]{QueInfoDto
												.getQuestioninfoid()});
			} else {
				// LEFT JOINs on T_JTJL and t_jtjldtl mean the question is still returned with a
				// null level when this student has no header or detail row.
				String sql = "SELECT"
						+ " \t d.i_questionInfoid,d.c_mquestiontitle,d.c_questionanswer,   "
						+ " e.c_quetypename,f.c_execode, "
						+ "    g.c_optiona,g.c_optionb,g.c_optionc,g.c_optiond,g.C_Analysis,j.kpcontent,l.I_Level "
						+ " \t from t_questioninfo d  "
						+ " INNER JOIN t_quetype e ON e.i_quetypeid = d.i_quetypeid  "
						+ " \t\t\tINNER JOIN t_basicquetype f ON f.i_basicquetypeid = d.i_basicquetypeid "
						+ " \t left JOIN T_JTJL k ON  " + " k.I_SID = ? AND k.[I_PID] = ?  "
						+ " \tleft JOIN t_jtjldtl l on l.I_PUID = k.I_PUID AND l.I_QID = d.[I_QuestionInfoID]"
						+ " left JOIN T_AnalysisInfo g ON g.G_oldid = d.g_oldid "
						+ " COLLATE NOCASE" + "  left JOIN ken j ON j.oid = d.g_oldid   "
						+ "    WHERE d.I_QuestionInfoID =? ";

				// Placeholders are bound as student id, paper id, then question id, matching their
				// order in the SQL text.
				cursor = db.rawQuery(sql, new String[]{StudentinfoId,
						paperinfoid, QueInfoDto.getQuestioninfoid()});
			}
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			e.printStackTrace();
			Logger.e("DJY", "查询精题精炼试题失败");
			return null;
		}

		// If several rows match, each overwrites the previous one, so the last row's values are
		// kept.
		while (cursor.moveToNext()) {

			subject.setSubject_id(cursor.getString(0));

			subject.setSubject_type(cursor.getString(3));

			subject.setExeCode(cursor.getString(4));

			subject.setSubject_content(cursor.getString(1));
			subject.setSubject_status("0");
			subject.setSubject_answer(cursor.getString(2));

			String Analysis = cursor.getString(9);
			if (VailableHelper.isNotEmptyString(Analysis)) {
				subject.setSubject_analyze(Analysis.trim().replace("\"", "'")
						.replace("\r\n", "[br]").replace("\n", "[br]")
						.replace("false", "错误").replace("true", "正确")
						.replace("]]>", "").replace("[br]", "\n"));
			}

			subject.setOptionA(cursor.getString(5));

			subject.setOptionB(cursor.getString(6));

			subject.setOptionC(cursor.getString(7));

			subject.setOptionD(cursor.getString(8));

			subject.setuKenContent(cursor.getString(10));

			subject.setMaxQue_ID("0");
			if (state == 1) {
				subject.setLevel(cursor.getString(11));
			}
		}
		cursor.close();

		// Options are sorted by letter, so option A comes first when present.
		Cursor cursorOpt = db.rawQuery(
				"select c_optionname,c_moptioncontent from t_options "
						+ "where i_questioninfoid = " + subject.getSubject_id()
						+ " ORDER BY c_optionname ASC", null);
		List<Option> opt_List = new ArrayList<Option>();
		while (cursorOpt.moveToNext()) {
			Option option = new Option();
			option.setOption_Value(cursorOpt.getString(0));
			option.setOption_Content(cursorOpt.getString(1).trim()
					.replace("\"", "'").replace("\r\n", "[br]")
					.replace("\n", "[br]").replace("false", "错误")
					.replace("true", "正确").replace("]]>", "")
					.replace("[br]", "\n"));

			if (cursorOpt.getString(0).equals("A")) {
				option.setOption_Analysis(subject.getOptionA());
			} else if (cursorOpt.getString(0).equals("B")) {
				option.setOption_Analysis(subject.getOptionB());
			} else if (cursorOpt.getString(0).equals("C")) {
				option.setOption_Analysis(subject.getOptionC());
			} else if (cursorOpt.getString(0).equals("D")) {
				option.setOption_Analysis(subject.getOptionD());
			}

			opt_List.add(option);
		}
		cursorOpt.close();
		subject.setSubject_OptList(opt_List);

		return subject;

	}

	/**
	 * 获取本地某试卷中试题的GUID和分值
	 * */
	public List<QueInfoDto> getQueGUIDbyPaperID(String paperid,
												String StudentinfoId, int state) {
		// State 0 lists every question of the paper with its score; state 1 lists only questions
		// that have a detail row for this student with I_Level other than 1. New detail rows start
		// at level 3 and updateJTJLdtl only lowers levels, so a question drops out of this list
		// once its level reaches 1.
		List<QueInfoDto> list = new ArrayList<QueInfoDto>();
		Cursor cursor;

		Logger.e("djy", paperid + " " + StudentinfoId);
		if (state == 0) {
			cursor = db
					.rawQuery(
							" SELECT  b.i_questioninfoid,b.questionscore FROM paperinfo a  "
									+ " INNER JOIN questioninfo b ON a.paperinfoid = b.paperinfoid where a.paperinfoid=? ",
							new String[]{paperid});
		} else {
			cursor = db
					.rawQuery(
							"SELECT  b.i_questioninfoid,b.questionscore FROM paperinfo a  "
									+ " INNER JOIN questioninfo b ON a.paperinfoid = b.paperinfoid"
									+ "  INNER JOIN T_JTJL k ON a.[paperinfoid] = k.[I_PID] AND k.I_SID = ?  "
									+ " "
									+ " INNER JOIN t_jtjldtl l on l.I_PUID = k.I_PUID AND l.I_QID = b.i_questioninfoid and l.I_Level<>1 "
									+ " where a.paperinfoid=?",
							new String[]{StudentinfoId, paperid});
		}

		while (cursor.moveToNext()) {
			QueInfoDto queInfoDto = new QueInfoDto();
			queInfoDto.setQuestioninfoid(cursor.getString(0));
			queInfoDto.setQuestionscore(cursor.getString(1));
			list.add(queInfoDto);
		}
		cursor.close();

		return list;
	}


	/**
	 * @param gUID
	 * @param iD
	 * @param queinfoidList
	 * @return
	 * @Title: insertJTJLUseInfoAndJTJLExamInfo
	 * @Description: 插入精题精炼试卷使用记录及试题明细
	 */
	public long insertJTJLUseInfoAndJTJLExamInfo(String gUID, String iD,
												 List<String> queinfoidList) {

		// Returns the I_PUID of the existing header for this paper and student without touching
		// its detail rows; otherwise it inserts a header and one detail row per question id. 0
		// signals failure.
		Cursor cursrCheck = db.rawQuery(
				"select I_PUID from T_JTJL where I_PID= ? AND I_SID= ? ",
				new String[]{String.valueOf(gUID), String.valueOf(iD)});
		long batchNo = 0;
		if (cursrCheck.getCount() == 0) {
			cursrCheck.close();
			try {

				// New headers start unfinished (I_IsFinish 0) and pending upload (S_Status 0),
				// stamped with the current epoch milliseconds.
				ContentValues cv = new ContentValues();
				cv.put("I_PID", gUID);
				cv.put("I_SID", iD);
				cv.put("I_IsFinish", 0);
				cv.put("S_Status", 0);
				cv.put("D_CreateDate", System.currentTimeMillis());

				// insert returns the new row id, or -1 on failure; a failed header insert leaves
				// batchNo at 0.
				if (db.insert("T_JTJL", null, cv) >= 1) {
					// The new header's I_PUID is taken as the table's largest I_PUID; ifnull turns
					// an empty table into 0 instead of null.
					Cursor cursorBatchNo = db.rawQuery(
							"select ifnull(max(I_PUID), 0) from T_JTJL", null);
					cursorBatchNo.moveToNext();
					batchNo = cursorBatchNo.getInt(0);
					cursorBatchNo.close();
					// Every detail row starts with I_Result 1 and I_Level 3; updateJTJLdtl later
					// only lowers that level.
					for (String queGUID : queinfoidList) {
						ContentValues contentValues = new ContentValues();
						contentValues.put("I_PUID", batchNo);
						contentValues.put("I_QID", queGUID);
						contentValues.put("I_Result", 1);
						contentValues.put("I_Level", 3);
						contentValues.put("S_Status", 0);
						contentValues.put("DT_CreateTime",
								System.currentTimeMillis());
						// A failed detail insert returns 0 immediately; rows written before it,
						// including the header, remain.
						if (db.insert("T_JTJLdtl", null, contentValues) == -1) {
							return 0;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.e("DJY", "插入精题精炼试卷使用记录失败");
				batchNo = 0;
			}

		} else {
			cursrCheck.moveToNext();
			batchNo = cursrCheck.getInt(0);
			cursrCheck.close();
		}

		return batchNo;

	}

	/**
	 * @param QueGUID
	 * @param batchNo
	 * @return
	 * @Title: updateJTJLdtl
	 * @Description: 更新精题精炼试题明细
	 */
	public int updateJTJLdtl(String QueGUID, String batchNo, int answerResult) {
		// QueGUID 以冒号分隔：第3段为作答，第5段为试题ID
		String QueID = QueGUID.split(":")[4];
		// A QueGUID with fewer than five colon-separated segments makes the split index fail with
		// an exception.
		Cursor cursrCheck = db
				.rawQuery(
						"select I_Level from T_JTJLdtl where I_PUID= ? and I_QID=? ",
						new String[]{batchNo, QueID});
		// No detail row yet: the header is marked pending upload again and a new row stores the
		// answer level and the answer text.
		if (cursrCheck.getCount() == 0) {
			if (cursrCheck != null) {
				cursrCheck.close();
			}

			ContentValues cv_Header = new ContentValues();
			cv_Header.put("S_Status", 0);
			// Resetting the header's S_Status to 0 makes getAllOffLintJTJL include it in the next
			// upload.
			db.update("T_JTJL", cv_Header, "I_PUID= ?  ", new String[]{batchNo});

			ContentValues contentValues = new ContentValues();
			contentValues.put("I_PUID", batchNo);
			contentValues.put("I_QID", QueID);
			contentValues.put("I_Result", 1);
			contentValues.put("I_Level", answerResult);
			contentValues.put("S_Status", 0);
			contentValues.put("T_Answer", QueGUID.split(":")[2]);
			contentValues.put("DT_CreateTime", System.currentTimeMillis());

			// Returns 0 when the insert fails, otherwise falls through to return answerResult.
			if (db.insert("T_JTJLdtl", null, contentValues) == -1) {
				return 0;
			} else {
				Logger.e("DJY", "没有记录，插入新记录成功");
			}

		} else {
			cursrCheck.moveToNext();
			int Result = cursrCheck.getInt(0);

			if (cursrCheck != null) {
				cursrCheck.close();
			}

			// Only a lower level replaces the stored one. Example: stored 3, answer 1 updates the
			// row and returns 1; stored 1, answer 2 changes nothing and returns 1. The return
			// value is therefore the level the row holds afterwards.
			if (Result > answerResult) {
				ContentValues cv_Header = new ContentValues();
				cv_Header.put("S_Status", 0);
				db.update("T_JTJL", cv_Header, "I_PUID= ?  ",
						new String[]{batchNo});

				ContentValues contentValues = new ContentValues();
				contentValues.put("I_Level", answerResult);
				contentValues.put("T_Answer", QueGUID.split(":")[2]);
				contentValues.put("S_Status", 0);

				db.update("T_JTJLdtl", contentValues,
						"I_PUID= ? and I_QID=?", new String[]{batchNo, QueID});
				Logger.e("DJY", "更新试题状态成功！");
			} else {
				Logger.e("DJY", "无需更新试题状态");
				return Result;
			}

		}

		return answerResult;

	}

	/**
	 * @param studentid
	 * @param pid
	 * @Title: updateJTJL
	 * @Description: 将精题精炼试卷使用记录标记为已完成
	 */
	public void updateJTJL(String studentid, String pid) {

		// Marks this student's header for the paper as finished and pending upload; when no header
		// matches, nothing is written and only a log line records it.
		Logger.e("DJY", studentid + " " + pid);

		ContentValues cv_Header = new ContentValues();
		cv_Header.put("I_IsFinish", 1);
		cv_Header.put("S_Status", 0);

		if (db.update("T_JTJL", cv_Header, "I_PID= ? and I_SID= ? ",
				new String[]{pid, studentid}) > 0) {
			Logger.e("DJY", "更新试卷状态成功！");
		} else {
			Logger.e("DJY", "更新试卷状态失败！");
		}

	}

	/**
	 * @param SubjectName
	 * @return
	 * @Title: querySubjectID
	 * @Description: 根据科目名获取科目code
	 */
	public String querySubjectID(String SubjectName) {

		// Province is compared with the four-letter text 'NULL', not with SQL NULL.
		String sql = "SELECT ExamSubjectID from T_Subject a "
				+ "INNER JOIN ExamSubject b ON a.C_SubjectName = b.ExamSubjectName "
				+ "WHERE b.LevelType = 0 AND b.Province = 'NULL' AND b.ExamSubjectName = ?";

		Cursor cursor = db.rawQuery(sql, new String[]{SubjectName});

		String ExamSubjectID = "";

		// With several matches the last ID read is returned; with none the result is an empty
		// string.
		while (cursor.moveToNext()) {
			ExamSubjectID = cursor.getString(0);
		}
		cursor.close();
		return ExamSubjectID;
	}

	// ========================================================================================================================================================
	// ================================================================交互====================================================================================

	/**
	 * @param Studentid
	 * @param isUpdata
	 * @param all
	 * @return
	 * @Title: getAllOffLintJTJL
	 * @Description: 以JSON形式获取未上传的精题精炼记录
	 */
	@SuppressLint("SimpleDateFormat")
	public String getAllOffLintJTJL(String Studentid, boolean isUpdata,
									boolean all) {
		// Returns {"database":"N"} when the student has no header, Y or N without reading rows
		// when isUpdata is set, and otherwise
		// {"database":[{"table":"T_JTJL","columns":[...]},{"table":"T_JTJLdtl","columns":[...]}]}
		// holding every row with S_Status 0, or null when neither table has any.
		StringBuffer buffer = new StringBuffer();
		buffer.append("{\"database\":[");
		Cursor cursor = db.rawQuery("select * from T_JTJL where I_SID = ? ",
				new String[]{Studentid});

		if (cursor.getCount() == 0) {
			if (cursor != null) {
				cursor.close();
			}
			return "{\"database\":\"N\"}";
		}
		if (isUpdata) {
			if (cursor != null) {
				cursor.close();
			}
			if (all) {
				return "{\"database\":\"N\"}";
			} else {
				return "{\"database\":\"Y\"}";
			}

		} else {

			// The pending-row queries filter only on S_Status, so pending rows of every student
			// are included, not just Studentid's.
			cursor = db.rawQuery("select * from T_JTJL where S_Status = 0 ",
					null);
			boolean Row1 = cursor.getCount() > 0;
			if (Row1) {
				buffer.append("{\"table\":\"T_JTJL\",\"columns\":[");
			}
			while (cursor.moveToNext()) {
				buffer.append("{\"I_PUID\":\"");
				buffer.append(cursor.getString(cursor.getColumnIndex(("I_PUID"))));
				buffer.append("\",\"I_PID\":\"");
				buffer.append(cursor.getString(cursor.getColumnIndex(("I_PID"))));
				buffer.append("\",\"I_SID\":\"");
				buffer.append(cursor.getString(cursor.getColumnIndex("I_SID")));
				buffer.append("\",\"I_IsFinish\":\"");
				buffer.append(cursor
						.getString(cursor.getColumnIndex("I_IsFinish")));
				buffer.append("\",\"D_CreateDate\":\"");
				// Stored epoch milliseconds are rendered as yyyy-MM-dd HH:mm:ss in the device's
				// default time zone.
				String createDateS = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss").format(new java.util.Date(Long.parseLong(cursor.getString(cursor.getColumnIndex("D_CreateDate")))));
				buffer.append(createDateS);
				buffer.append("\"},");
			}

			if (Row1) {
				// Drops the comma after the last header object before closing the array; the block
				// then ends with a comma so a detail block can follow.
				buffer.deleteCharAt(buffer.length() - 1);
				cursor.moveToFirst();
				buffer.append("]},");
			}

			/** 详细信息表 */
			cursor = db.rawQuery("select * from T_JTJLdtl where S_Status = 0 ",
					null);
			boolean Row2 = cursor.getCount() > 0;
			if (Row2) {
				buffer.append("{\"table\":\"T_JTJLdtl\",\"columns\":[");
			}
			while (cursor.moveToNext()) {
				buffer.append("{\"I_PUID\":\"");
				buffer.append(cursor.getString(cursor
						.getColumnIndex(("I_PUID"))));
				buffer.append("\",\"I_QID\":\"");
				buffer.append(cursor.getString(cursor.getColumnIndex(("I_QID"))));
				buffer.append("\",\"T_Answer\":\"");
				buffer.append(cursor
						.getString(cursor.getColumnIndex(("T_Answer"))));
				buffer.append("\",\"I_Result\":\"");
				buffer.append(cursor.getString(cursor
						.getColumnIndex(("I_Result"))));
				buffer.append("\",\"I_Level\":\"");
				buffer.append(cursor
						.getString(cursor.getColumnIndex(("I_Level"))));
				buffer.append("\",\"DT_CreateTime\":\"");
				String createTimeS = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss").format(new java.util.Date(Long.parseLong(cursor.getString(cursor.getColumnIndex("DT_CreateTime")))));
				buffer.append(createTimeS);
				buffer.append("\"},");
			}
			// Both branches drop the last character: with detail rows it is the trailing comma
			// after the last object; without them it is the comma left after the header block, or
			// the opening bracket when there is no header block either. Example with headers only:
			// ...]}, becomes ...]} and then ]} closes the outer array.
			if (!Row2) {
				buffer.deleteCharAt(buffer.length() - 1);
			} else {
				buffer.deleteCharAt(buffer.length() - 1);
				buffer.append("]}");
			}
			cursor.close();

			buffer.append("]}");

			if (Row1 || Row2) {
				return buffer.toString();
			}
			return null;
		}
	}

	/**
	 * @param map
	 * @return void
	 * @Title: downNewJTJL
	 * @Description: 写入下载的新数据
	 */
	public void downNewJTJL(HashMap<String, ArrayList<?>> map) {
		Cursor cursorNewDown;

		// Merges downloaded rows; the map is expected to hold a TJtjlDto list under T_JTJL and a
		// TJtjlDtlDto list under T_JTJLdtl. Headers are processed before details, so details
		// arrive after local I_PUIDs have been moved to the server's ids.
		if (map.size() > 0) {
			{
				List<TJtjlDto> header = (List<TJtjlDto>) map.get("T_JTJL");

				if (VailableHelper.isNotEmptyList(header)) {
					for (TJtjlDto tJtjlDto : header) {

						cursorNewDown = db
								.rawQuery(
										"select * from T_JTJL where I_PID = ? and I_SID = ? ",
										new String[]{tJtjlDto.getI_PID(),
												tJtjlDto.getI_SID()});

						ContentValues contentValues = new ContentValues();

						contentValues.put("I_PUID", tJtjlDto.getI_PUID());
						contentValues.put("I_PID", tJtjlDto.getI_PID());
						contentValues.put("I_SID", tJtjlDto.getI_SID());
						contentValues.put("I_IsFinish",
								tJtjlDto.getI_IsFinish());

						// Downloaded rows are stored with S_Status 1, so getAllOffLintJTJL does
						// not send them back.
						contentValues.put("S_Status", 1);
						try {
							// Header dates are parsed as yyyy-MM-dd HH:mm:ss into epoch
							// milliseconds; an unparseable date is replaced by the current time.
							contentValues.put(
									"D_CreateDate",
									new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(tJtjlDto.getD_CreateDate()).getTime());
						} catch (ParseException e) {
							contentValues.put("D_CreateDate",System.currentTimeMillis());
						}

						if (cursorNewDown.getCount() == 0) {

							db.insert("T_JTJL", null, contentValues);

						} else {

							// The local detail rows are re-pointed to the server's I_PUID before
							// the header changes. Example: local I_PUID 5 and server 12 turn
							// detail rows under 5 into rows under 12, and the header then becomes
							// 12 as well.
							cursorNewDown.moveToNext();
							String uPUID = cursorNewDown.getString(cursorNewDown
									.getColumnIndex("I_PUID"));

							ContentValues cv = new ContentValues();
							cv.put("I_PUID", tJtjlDto.getI_PUID());
							db.update("T_JTJLdtl", cv, " I_PUID = ? ",
									new String[]{uPUID});

							// The header is overwritten only when the local I_IsFinish is not
							// above the server's. A finished local record is not reset by an
							// unfinished one; only its I_PUID is moved to the server's.
							if (db.update(
									"T_JTJL",
									contentValues,
									"  I_PID = ? and I_SID = ? AND I_IsFinish <= ? ",
									new String[]{tJtjlDto.getI_PID(),
											tJtjlDto.getI_SID(),
											tJtjlDto.getI_IsFinish()}) == 0) {
								// When the guarded update touched no row, only the header's I_PUID
								// is changed so it still matches its re-pointed detail rows.
								db.update("T_JTJL", cv, " I_PUID = ? ",
										new String[]{uPUID});
							}

						}

						cursorNewDown.close();

					}
				}
			}
			{
				List<TJtjlDtlDto> dtl = (List<TJtjlDtlDto>) map
						.get("T_JTJLdtl");

				if (VailableHelper.isNotEmptyList(dtl)) {

					for (TJtjlDtlDto tJtjlDto : dtl) {

						cursorNewDown = db
								.rawQuery(
										"select * from T_JTJLdtl where I_PUID = ? and I_QID = ? ",
										new String[]{tJtjlDto.getI_PUID(),
												tJtjlDto.getI_QID()});

						ContentValues contentValues = new ContentValues();

						contentValues.put("I_PUID", tJtjlDto.getI_PUID());
						contentValues.put("I_QID", tJtjlDto.getI_QID());
						contentValues.put("T_Answer", tJtjlDto.getT_AnSwer());
						contentValues
								.put("I_Result", tJtjlDto.getI_Result());
						contentValues.put("I_Level", tJtjlDto.getI_Level());

						contentValues.put("S_Status", 1);
						try {
							// Detail dates use slashes, yyyy/MM/dd HH:mm:ss, unlike the header
							// format; a parse failure falls back to the current time.
							contentValues.put("DT_CreateTime",
									new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(tJtjlDto.getDT_CreateTime()).getTime());
						} catch (ParseException e) {
							contentValues.put("DT_CreateTime",System.currentTimeMillis());
						}

						if (cursorNewDown.getCount() == 0) {

							db.insert("T_JTJLdtl", null,
									contentValues);

						} else {

							// An existing detail row is overwritten only when its local level is
							// at least the server's, matching updateJTJLdtl where lower levels
							// win. Example: local 3 and server 1 updates the row; local 1 and
							// server 3 leaves it unchanged.
							db.update(
									"T_JTJLdtl",
									contentValues,
									"  I_PUID = ? and I_QID = ? AND I_Level >= ? ",
									new String[]{tJtjlDto.getI_PUID(),
											tJtjlDto.getI_QID(),
											tJtjlDto.getI_Level()});
						}

						cursorNewDown.close();

					}
				}
			}
		}

	}

	/**
	 * @return void
	 * @Title: updateOffLineJTJL
	 * @Description: 将精题精炼数据标记为已上传
	 */
	public void updateOffLineJTJL() {
		// Flips every pending row in both tables to uploaded, including rows written after
		// getAllOffLintJTJL built its JSON; zero updated rows only produce a log line.
		ContentValues cv = new ContentValues();
		cv.put("S_Status", "1");
		if (db.update("T_JTJL", cv, "S_Status = ?", new String[]{"0"}) <= 0) {
			Logger.e("DJY", "更新精题精炼试卷列表已上传状态失败");
		}

		if (db.update("T_JTJLdtl", cv, "S_Status = ?", new String[]{"0"}) <= 0) {
			Logger.e("DJY", "更新精题精炼详细信息列表已上传状态失败");
		}

	}

}

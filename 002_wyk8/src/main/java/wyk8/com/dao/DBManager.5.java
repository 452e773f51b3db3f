package wyk8.com.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import wyk8.com.entity.ChapterQueInfoDto;
import wyk8.com.entity.Option;
import wyk8.com.entity.Subject;
import wyk8.com.util.Logger;
import wyk8.com.util.Util;
import wyk8.com.util.VailableHelper;

@SuppressLint("UseSparseArrays")
public class DBManager {

	/**
	 * The connection is shared by all instances. It must be opened elsewhere before any method
	 * runs, or each call throws on null.
	 */
	private static SQLiteDatabase db;

	/**
	 * 按章节加载错题或疑难题列表，每次最多20题
	 * 
	 * @param Quarter_id
	 *            父章节ID
	 * @param Num_min
	 *            题目的开始编号位
	 * @param Num_max
	 *            题目的结束编号位
	 * @param errDiff
	 *            2为错题加载，3为疑难题加载
	 * @return ChapterQueInfoDto 返回题目信息列表和其他信息
	 */

	public ChapterQueInfoDto loadSubjects(String userName, String Quarter_id,
			int Num_min, int Num_max, int errDiff) {

		ChapterQueInfoDto chapter = new ChapterQueInfoDto();

		Logger.e("loadSubjects", userName + " " + Quarter_id + " " + errDiff);

		// errDiff 2 binds QueStatus 2; any other value binds 1. The SQL always adds QueStatus 3,
		// so rows with status 3 appear in both lists.
		String type = "1";
		if (errDiff == 2) {// 区分分类关联的的数据库错题
			type = "2";
		} else {
			type = "1";
		}

		String querErrorDiffString = "SELECT a.questatus as questatus,  "
				+ " d.i_questionInfoid as I_QuestionInfoID, d.c_mquestiontitle as C_MQuestionTitle, "
				+ " d.c_questionanswer as C_QuestionAnswer, d.c_manalysis as C_MAnalysis,  d.i_complexid as I_ComplexID, e.c_quetypename as C_QueTypeName, f.c_execode as C_ExeCode,  "
				+ " g.c_mquestiontitle AS c_complextitle "
				+ "	  FROM errordiffinfo a    "
				+ " INNER JOIN t_questioninfo d  "
				+ " ON (a.originalno = d.g_oldid COLLATE NOCASE AND a.UserName=? AND (a.QueStatus=? OR a.QueStatus=3) )    "
				+ " INNER Join (select * from T_chapterInfo where I_parentID=?) k on k.I_ChapterID=d.I_ChapterID"
				+ " INNER JOIN t_quetype e  "
				+ " ON e.i_quetypeid = d.i_quetypeid  "
				+ " INNER JOIN t_basicquetype f  "
				+ " ON f.i_basicquetypeid = d.i_basicquetypeid "
				+ "  LEFT JOIN t_quecomplex g  "
				+ " ON g.i_complexid = d.i_complexid "
				+ "     ORDER BY a.errordiffinfoid ASC";

		Cursor cursor = db.rawQuery(
				querErrorDiffString,
				new String[] { userName, type,
						Quarter_id });

		String idString;
		int complix;
		int count = cursor.getCount();// 节点下面有多少条数据
		// An empty result returns early only for errDiff 2 or 3. Any other errDiff falls through
		// with an empty cursor, builds an empty list and still writes a batch record.
		if (count == 0 && errDiff == 2) {
			chapter.setRspCode("000000");
			chapter.setRspMsg("获取题目信息接口执行成功,但是没有我的错题");
			cursor.close();
			return chapter;
		} else if (count == 0 && errDiff == 3) {
			chapter.setRspCode("000000");
			chapter.setRspMsg("获取题目信息接口执行成功,但是没有疑难题");
			cursor.close();
			return chapter;
		}

		List<Subject> subjects = new ArrayList<Subject>();
		List<String> allIDList = new ArrayList<String>();

		// Skips Num_min - 1 rows so the loop's first moveToNext lands on row Num_min (1-based).
		// Num_min = 21 moves to index 19 and the first item read is index 20, the 21st row.
		// Num_max is never read; the window size comes only from the 20-row cap below.
		cursor.move(Num_min - 1);
		int tempCount = 0;// 用于计数循环20次使用
		while (cursor.moveToNext()) {
			tempCount++;
			// The counter reaches 21 only after 20 rows were taken, so at most 20 rows are read
			// per call. Changing the break value changes the page size.
			if (tempCount == 21) {
				break;
			}

			idString = cursor.getInt(cursor.getColumnIndex("I_QuestionInfoID"))
					+ "";
			complix = cursor.getInt(cursor.getColumnIndex("I_ComplexID"));

			Subject sub = new Subject();
			sub.setSubject_type(cursor.getString(cursor
					.getColumnIndex("C_QueTypeName")));
			sub.setExeCode(cursor.getString(cursor.getColumnIndex("C_ExeCode")));
			sub.setSubject_id(cursor.getString(cursor
					.getColumnIndex("I_QuestionInfoID")));
			// The title is decrypted, quotes become single quotes, both CRLF and LF line breaks
			// are folded into the [br] marker, and "false"/"true" are replaced by the Chinese
			// words for wrong/right. trimBr then runs on the marked text before [br] is turned
			// back into "\n". This replacement is a plain substring swap, so "true" inside any
			// word is rewritten too.
			sub.setSubject_content(Util
					.trimBr(Util
							.decrypt(
									cursor.getString(cursor
											.getColumnIndex("C_MQuestionTitle")),
									"YOUR_KEY")
							.trim()
							.replace("\"", "'")
							.replace("\r\n", "[br]")
							.replace("\n", "[br]")
							.replace("false", "错误")
							.replace("true", "正确")
							.replace("]]>", ""))
					.replace("[br]", "\n"));

			sub.setSubject_status(cursor.getString(cursor
					.getColumnIndex("questatus")));

			// The answer and analysis go through the same cleanup as the title, but without
			// trimBr. Their line breaks are restored directly.
			sub.setSubject_answer(Util
					.decrypt(
							cursor.getString(cursor
									.getColumnIndex("C_QuestionAnswer")),
							"YOUR_KEY").trim().replace("\"", "'")
					.replace("\r\n", "[br]").replace("\n", "[br]")
					.replace("false", "错误").replace("true", "正确")
					.replace("]]>", "").replace("[br]", "\n"));

			sub.setSubject_analyze(Util
					.decrypt(
							cursor.getString(cursor
									.getColumnIndex("C_MAnalysis")),
							"YOUR_KEY").trim().replace("\"", "'")
					.replace("\r\n", "[br]").replace("\n", "[br]")
					.replace("false", "错误").replace("true", "正确")
					.replace("]]>", "").replace("[br]", "\n"));

			sub.setMaxQue_ID("0");

			// allIDList gets every row in the window, including rows filtered out below, so
			// insertStatisticInfo records all of them.
			allIDList.add(cursor.getString(cursor
					.getColumnIndex("I_QuestionInfoID")));
			// Only rows whose I_ComplexID is 0 become a Subject, but every read row's ID goes into
			// allIDList first. The batch record and the option queries therefore cover more IDs
			// than the returned list holds.
			if (complix == 0) {
				Logger.e("DJY", idString);

				// 如果有复合题题目则加载复合题题目
				if (VailableHelper.isNotEmptyString(cursor.getString(cursor
						.getColumnIndex("c_complextitle"))))
					sub.setMaxQue_Title(cursor
							.getString(cursor.getColumnIndex("c_complextitle"))
							.trim().replace("\"", "'")
							.replace("\r\n", "[br]").replace("\n", "[br]")
							.replace("false", "错误").replace("true", "正确")
							.replace("]]>", "").replace("[br]", "\n"));
				subjects.add(sub);
			}

		}

		// 插入取题记录
		long bactchNo = insertStatisticInfo(userName, allIDList);

		cursor.close();

		chapter.setRspCode("000000");
		chapter.setRspMsg("获取题目信息接口执行成功");
		chapter.setBatchNo(bactchNo + "");

		// 循环查询各个选项
		Cursor opcCursor;
		for (int i = 0; i < allIDList.size(); i++) {

			// The ID is concatenated into the SQL rather than bound. It comes from the integer
			// column read above, so it is a digit string here.
			opcCursor = db
					.rawQuery(
							"select c_optionname,c_moptioncontent from t_options where i_questioninfoid = "
									+ allIDList.get(i)
									+ " ORDER BY c_optionname ASC", null);

			// The option cursor is consumed by the first Subject whose ID matches. A second
			// Subject with the same ID would get an empty list, because the cursor is already at
			// its end.
			for (Subject subject : subjects) {
				if (String.valueOf(allIDList.get(i)).equals(
						subject.getSubject_id())) {
					List<Option> options = new ArrayList<Option>();

					while (opcCursor.moveToNext()) {
						Option option = new Option();
						option.setOption_Value(opcCursor.getString(0));
						option.setOption_Content(opcCursor.getString(1).trim()
								.replace("\"", "'").replace("\r\n", "[br]")
								.replace("\n", "[br]").replace("false", "错误")
								.replace("true", "正确").replace("]]>", "")
								.replace("[br]", "\n"));
						options.add(option);
					}
					subject.setSubject_OptList(options);
				}

			}
			opcCursor.close();
		}

		chapter.setKnowledgePointlist(subjects);

		return chapter;
	}


	/**
	 * 通过题目i_questionInfoid查询GID
	 * 
	 * @param iquestionInfoId
	 * @return gid
	 */
	public String getGIdByIQId(String iquestionInfoId) {
		String gid;
		Cursor cursor = db
				.rawQuery(
						"select G_OldID from T_QuestionInfo  where I_QuestionInfoID =  ? ",
						new String[] { iquestionInfoId });
		try {
			// If no row matches, getString on the unpositioned cursor throws, and the catch
			// returns the input ID itself as the GID.
			cursor.moveToNext();
			gid = cursor.getString(0);
		} catch (Exception e) {
			e.printStackTrace();
			gid = iquestionInfoId;
			Logger.e("DJY", "试题没有oldID" + iquestionInfoId);
		}
		cursor.close();

		return gid;
	}

	/**
	 * 通过试题信息查找到具体的视频ID
	 * @param iquestionInfoId
	 * @return 视频ID
	 */
	
	public String getVIdByIQId(String iquestionInfoId) {
		String gid;
		Cursor cursor = db
				.rawQuery(
						"select G_OldID from T_QuestionInfo  where I_QuestionInfoID =  ? ",
						new String[] { iquestionInfoId });
		try {
			cursor.moveToNext();
			gid = cursor.getString(0);
		} catch (Exception e) {
			e.printStackTrace();
			gid = iquestionInfoId;
			Logger.e("DJY", "试题没有oldID" + iquestionInfoId);
		}
		cursor.close();

		// 通过GID查询视频ID
		if (!VailableHelper.isEmptyString(gid)) {
			cursor = db
					.rawQuery(
							"select CloudVideoID from CourseInfoDetail  where CourseInfoDetailName = ? ",
							new String[] { gid });
			try {
				cursor.moveToNext();
				gid = cursor.getString(0);
			} catch (Exception e) {
				e.printStackTrace();
				gid = iquestionInfoId;
				Logger.e("DJY", "试题没有oldID" + iquestionInfoId);
			}
			cursor.close();
		}
	
		
		return gid;
	}
	
	/**
	 * 从数据库中导出要上传的错题疑难信息
	 */
	public String getOffLintEDByID(List<String> subjectIds, String username) {

		// 格式{"table":"ErrorDiffInfo","database":[{"UserName":"...","OriginalNo":"...",...},...]}

		StringBuffer buffer = new StringBuffer();

		buffer.append("{\"table\":\"ErrorDiffInfo\",\"database\":[");

		String gid;
		Cursor cursor;

		for (int i = 0; i < subjectIds.size(); i++) {
			// Each entry may carry a ":"-separated suffix; only the part before the first ":" is
			// used as the question ID.
			gid = getGIdByIQId(subjectIds.get(i).split(":")[0]);

			cursor = db
					.rawQuery(
							"select * from ErrorDiffInfo where OriginalNo = ? and UserName = ? ",
							new String[] { gid, username });

			while (cursor.moveToNext()) {
				buffer.append("{\"UserName\":\"");
				buffer.append(cursor.getString(cursor
						.getColumnIndex("UserName")));
				buffer.append("\",\"OriginalNo\":\"");
				buffer.append(cursor.getString(cursor
						.getColumnIndex("OriginalNo")));
				buffer.append("\",\"QueStatus\":\"");
				buffer.append(cursor.getString(cursor
						.getColumnIndex("QueStatus")));
				buffer.append("\",\"AnsCount\":\"");
				buffer.append(cursor.getString(cursor
						.getColumnIndex("AnsCount")));
				buffer.append("\",\"ErrorNum\":\"");
				buffer.append(cursor
						.getString(cursor.getColumnIndex("ErrorNum")));
				buffer.append("\",\"RightNum\":\"");
				buffer.append(cursor
						.getString(cursor.getColumnIndex("RightNum")));
				buffer.append("\"},");
			}
			cursor.close();
		}

		// 去掉最后一条记录后的逗号
		if (buffer.charAt(buffer.length() - 1) == ',') {
			buffer.deleteCharAt(buffer.length() - 1);
		}
		buffer.append("]}");

		return buffer.toString();
	}

	/**
	 * 从数据库中获取未上传的错题疑难信息
	 * 
	 * @return JSON字符串，没有未上传的数据时返回null
	 */
	@SuppressLint("SimpleDateFormat")
	public String getAllOffLintED() {

		// 格式{"table":"ErrorDiffInfo","database":[{"UserName":"...","OriginalNo":"...",...},...]}

		StringBuffer buffer = new StringBuffer();

		buffer.append("{\"table\":\"ErrorDiffInfo\",\"database\":[");

		Cursor cursor;

		cursor = db.rawQuery("select * from ErrorDiffInfo where "
				+ "Statues = 0 ", null);

		// Returns null when nothing is pending, unlike getOffLintEDByID, which always returns a
		// JSON string.
		if (cursor.getCount() > 0) {

			while (cursor.moveToNext()) {
				buffer.append("{\"UserName\":\"");
				buffer.append(cursor.getString(cursor
						.getColumnIndex("UserName")));

				buffer.append("\",\"OriginalNo\":\"");
				buffer.append(cursor.getString(cursor
						.getColumnIndex("OriginalNo")));
				buffer.append("\",\"QueStatus\":\"");
				buffer.append(cursor.getString(cursor
						.getColumnIndex("QueStatus")));
				buffer.append("\",\"AnsCount\":\"");
				buffer.append(cursor.getString(cursor
						.getColumnIndex("AnsCount")));
				buffer.append("\",\"ErrorNum\":\"");
				buffer.append(cursor
						.getString(cursor.getColumnIndex("ErrorNum")));
				buffer.append("\",\"RightNum\":\"");
				buffer.append(cursor
						.getString(cursor.getColumnIndex("RightNum")));
				buffer.append("\",\"DeletedCurr\":\"");
				buffer.append(cursor.getString(cursor
						.getColumnIndex("DeletedCurr")));
				buffer.append("\",\"LastUpdateTime\":\"");
				// LastUpdateTime is the export time, not a value stored in the row. Every row in
				// one export gets nearly the same stamp.
				SimpleDateFormat df = new java.text.SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				buffer.append(df.format(new Date()));

				buffer.append("\"},");
			}
			cursor.close();
			// The count check above guarantees at least one row was appended, so the last
			// character is always the trailing comma.
			buffer.deleteCharAt(buffer.length() - 1);
			buffer.append("]}");
		} else {
			if (cursor != null) {
				cursor.close();
			}

			return null;
		}

		return buffer.toString();
	}

	public void updateStudentExamInfoTime(List<String> subjectIds,
			int totalTime, String paperUserInfoId) {

		DecimalFormat formatter = new DecimalFormat("0.00");
		// An empty subjectIds list makes this 0/0 float division, which yields NaN instead of
		// throwing. The NaN value is then formatted and written as each question's time. Example:
		// 95 seconds over 4 questions gives "23.75".
		float f = (float) totalTime / subjectIds.size();
		String equeTime = formatter.format(f);
		ContentValues content = new ContentValues();

		// 修改paperUserInfo总时间
		content.put("ExamUseTime", totalTime);
		Logger.e("DJY", "答题信息时间：" + totalTime + "平均时间：" + equeTime);
		if (db.update("PaperUseInfo", content, "PaperUseInfoID = ? ",
				new String[] { paperUserInfoId }) <= 0) {

			Logger.e("DJY", "更新答题信息时间失败，PaperUseInfoID=" + paperUserInfoId);
		}

		// 修改paperUserInfo的各个题时间
		for (String id : subjectIds) {
			// The same ContentValues is reused, so it must be cleared to drop ExamUseTime before
			// each per-question update.
			content.clear();
			content.put("UseTime", equeTime);
			if (db.update("StudentExamInfo", content,
					"PaperUseInfoID = ? and QuestionInfoID =? ", new String[] {
							paperUserInfoId, id }) <= 0) {
				Logger.e("DJY", "更新答题详细信息时间失败，QuestionInfoID=" + id);
			}

		}

	}

	/**
	 * 更新上传状态
	 */
	public void updataOffLintED(List<String> subjectIds, String username) {
		String gid;

		for (int i = 0; i < subjectIds.size(); i++) {
			gid = getGIdByIQId(subjectIds.get(i).split(":")[0]);

			ContentValues values2 = new ContentValues();
			values2.put("Statues", "1");
			if (db.update("ErrorDiffInfo", values2, "OriginalNo = ? "
					+ "and UserName = ? ", new String[] { gid, username }) <= 0) {

				Logger.e("DJY", "更新错题疑难已上传状态失败" + username);
				// The first failed update stops the loop, so the IDs after it keep Statues 0 and
				// are exported again next time.
				break;
			}
		}
	}

	/**
	 * 更新上传状态
	 */
	public void updataAllOffLintED() {

		ContentValues values2 = new ContentValues();
		values2.put("Statues", "1");
		// 更新状态
		if (db.update("ErrorDiffInfo", values2, "" + "Statues = 0 ", null) <= 0) {

			Logger.e("DJY", "更新错题疑难已上传状态失败");
		} else {
			// 删除掉已经上传并且取消错题标志的
			db.delete("ErrorDiffInfo", "QueStatus =0", null);
		}
	}

	/** 查询金币个数 */
	public int queryCoin() {
		String sql = "select Stumoney from PE_Users";
		Cursor cursor = db.rawQuery(sql, null);
		int coin = 0;
		// When PE_Users has several rows, the last row read wins. An empty table gives 0.
		while (cursor.moveToNext()) {
			coin = cursor.getInt(0);
		}
		cursor.close();
		return coin;
	}

	/** 更新服务器及APK版本号 */
	public void insertVersion(String serverVer, String apkVer) {
		// Only the row with I_SAVCID 4 is updated. If that row does not exist, nothing is written
		// and no error is raised.
		String sql = "UPDATE T_ServerAndAPK_Ver_Control SET V_ServerVer = ?,V_ApkVer = ? WHERE I_SAVCID = 4";
		db.execSQL(sql, new String[] { serverVer, apkVer });
	}

	/** 插入试题表Or替换 */
	public void insertOrReplaceQuestionInfo(String I_QuestionInfoID,
			String I_QueTypeID, String I_BasicQueTypeID,
			String C_MQuestionTitle, String C_QuestionAnswer,
			String I_SubjectID, String I_ChapterID, String I_KenID,
			String I_ComplexID, String C_MAnalysis, String I_State,
			String G_OldID, String I_Difficulty) {
		// INSERT OR REPLACE deletes any row that conflicts on a unique key before inserting.
		// Columns not listed here are reset to their defaults, not kept.
		String sql = "INSERT OR REPLACE INTO T_QuestionInfo(I_QuestionInfoID,I_QueTypeID,I_BasicQueTypeID,C_MQuestionTitle,C_QuestionAnswer,I_SubjectID,I_ChapterID,I_KenID,I_ComplexID,C_MAnalysis,I_State,G_OldID,I_Difficulty) "
				+ "SELECT ? AS I_QuestionInfoID, ? AS I_QueTypeID, ? AS I_BasicQueTypeID, ? AS C_MQuestionTitle, ? AS C_QuestionAnswer, ? AS I_SubjectID, ? AS I_ChapterID, ? AS I_KenID,"
				+ "? AS I_ComplexID, ? AS C_MAnalysis, ? AS I_State, ? AS G_OldID, ? AS I_Difficulty";

		db.execSQL(sql, new String[] { I_QuestionInfoID, I_QueTypeID,
				I_BasicQueTypeID, C_MQuestionTitle, C_QuestionAnswer,
				I_SubjectID, I_ChapterID, I_KenID, I_ComplexID, C_MAnalysis,
				I_State, G_OldID, I_Difficulty });
	}

	/** 插入题目类型表 */
	public void insertOrReplaceQueType(String I_QueTypeID,
			String C_QueTypeName, String C_Description, String I_Score,
			String I_QueMaxTime) {
		String sql = "INSERT OR REPLACE INTO T_QueType(I_QueTypeID,C_QueTypeName,C_Description,I_Score,I_MaxTime) "
				+ "SELECT ? AS I_QueTypeID, ? AS C_QueTypeName, ? AS C_Description,? AS I_Score,? AS I_MaxTime";
		db.execSQL(sql, new String[] { I_QueTypeID, C_QueTypeName,
				C_Description, I_Score, I_QueMaxTime });
	}

	/** 插入题目基础类型表 */
	public void insertOrReplaceBasicQueType(String I_BasicQueTypeID,
			String C_BasicQueTypeName, String C_ExeCode, String I_ShowSort) {
		String sql = "INSERT OR REPLACE INTO T_BasicQueType(I_BasicQueTypeID,C_BasicQueTypeName,C_ExeCode,I_ShowSort) "
				+ "SELECT ? AS I_BasicQueTypeID, ? AS C_BasicQueTypeName, ? AS C_ExeCode,? AS I_ShowSort";
		db.execSQL(sql, new String[] { I_BasicQueTypeID, C_BasicQueTypeName,
				C_ExeCode, I_ShowSort });
	}

	/** 插入科目表 */
	public void insertOrReplaceSubjectT(String I_SubjectID,
			String C_SubjectName, String C_Description) {
		String sql = "INSERT OR REPLACE INTO T_Subject(I_SubjectID,C_SubjectName,C_Description) "
				+ "SELECT ? AS I_SubjectID, ? AS C_SubjectName, ? AS C_Description";
		db.execSQL(sql,
				new String[] { I_SubjectID, C_SubjectName, C_Description });
	}

	/** 插入章节表 */
	public void insertOrReplaceChapterInfo(String I_ChapterID,
			String C_ChapterName, String C_Description, String I_SubjectID,
			String I_ParentID, String I_Order) {
		String sql = "INSERT OR REPLACE INTO T_ChapterInfo(I_ChapterID,C_ChapterName,C_Description,I_SubjectID,I_ParentID,I_Order) "
				+ "SELECT ? AS I_ChapterID, ? AS C_ChapterName, ? AS C_Description,? AS I_SubjectID, ? AS I_ParentID, ? AS I_Order";
		db.execSQL(sql, new String[] { I_ChapterID, C_ChapterName,
				C_Description, I_SubjectID, I_ParentID, I_Order });
	}

	/** 插入T_Ken表 */
	public void insertOrReplaceKen(String I_KenID, String C_KenName,
			String I_SubjectID, String I_ParentID, String I_Order) {
		String sql = "INSERT OR REPLACE INTO T_Ken(I_KenID,C_KenName,I_SubjectID,I_ParentID,I_Order) "
				+ "SELECT ? AS I_KenID, ? AS C_KenName, ? AS I_SubjectID, ? AS I_ParentID, ? AS I_Order ";
		db.execSQL(sql, new String[] { I_KenID, C_KenName, I_SubjectID,
				I_ParentID, I_Order });
	}

	/** 插入选项表 */
	public void insertOrReplaceOptions(String T_Options,
			String I_QuestionInfoID, String C_OptionName, String C_MOptionContent) {
		// The alias T_OptionsID is ignored. Values map by position, so the first argument fills
		// I_OptionsID.
		String sql = "INSERT OR REPLACE INTO T_Options(I_OptionsID,I_QuestionInfoID,C_OptionName,C_MOptionContent) "
				+ "SELECT ? AS T_OptionsID, ? AS I_QuestionInfoID, ? AS C_OptionName, ? AS C_MOptionContent";
		db.execSQL(sql, new String[] { T_Options, I_QuestionInfoID,
				C_OptionName, C_MOptionContent });
	}

	/** 插入复合題表 */
	public void insertOrReplaceQueComplex(String I_ComplexID,
			String C_MQuestionTitle, String I_QueCount, String G_OldID) {
		String sql = "INSERT OR REPLACE INTO T_QueComplex(I_ComplexID,C_MQuestionTitle,I_QueCount,G_OldID) "
				+ "SELECT ? AS I_ComplexID, ? AS C_MQuestionTitle, ? AS I_QueCount, ? AS G_OldID";
		db.execSQL(sql, new String[] { I_ComplexID, C_MQuestionTitle,
				I_QueCount, G_OldID });
	}


}

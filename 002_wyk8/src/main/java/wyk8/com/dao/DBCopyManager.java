/*
 * Copies a user's study records between the app-private SQLite file "Phone.db" and plain Java
 * lists, so the data can be lifted out of one database and written into another. Each of thirteen
 * tables has a reader that turns every row into an entity with all fields as strings, and a writer
 * that inserts such a list row by row. getAllData gathers all thirteen lists into one map under
 * the class's string-constant keys, and insertAllData unpacks a map with the same keys back into
 * the tables. The open database handle is a static field shared by every instance, and both
 * getAllData and insertAllData close it when they finish. A caller therefore needs a fresh
 * getInstance before each of these bulk calls.
 */
package wyk8.com.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import wyk8.com.entity.ConsumRecordInfo;
import wyk8.com.entity.ErrorDiffInfo;
import wyk8.com.entity.PaperUseInfo;
import wyk8.com.entity.StudentExamInfo;
import wyk8.com.entity.T_ChapterExamInfo;
import wyk8.com.entity.T_ChapterMasterDegree;
import wyk8.com.entity.T_Message;
import wyk8.com.entity.T_MessageDetail;
import wyk8.com.entity.T_PaperUseDtlInfo;
import wyk8.com.entity.T_SelectionChapter;
import wyk8.com.entity.T_SelectionNum;
import wyk8.com.entity.T_SelectionSection;
import wyk8.com.entity.UserNoteInfo;
import wyk8.com.util.VailableHelper;

/**
 * Every per-table method follows one pattern: a reader selects all rows, and a writer reuses one
 * ContentValues per list. Adding a table means adding a reader, a writer, a key constant and one
 * line in each of getAllData and insertAllData.
 */
public class DBCopyManager {
	/**
	 * Reassigned on every getInstance call and set to null by closeDB; nothing in this class reads
	 * it back.
	 */
	private static DBCopyManager dbManager;
	/**
	 * Static, so opening a new instance replaces the handle used by every existing instance, and
	 * closing through any instance closes it for all of them.
	 */
	private static SQLiteDatabase db;
	/**
	 * These thirteen keys are shared by getAllData and insertAllData; a map built by one is read
	 * by the other only if both use the same key for the same entity list.
	 */
	private static final String CONSUM_RECORD = "ConsumRecord";
	private static final String PAPER_USE = "PaperUse";
	private static final String STUDENT_EXAM = "StudentExam";
	private static final String CHAPTER_EXAM = "ChapterExam";
	private static final String CHAPTER_MASTER = "ChapterMaster";
	private static final String ERROR_DIFF = "ErrorDiff";
	private static final String MESSAGE = "Message";
	private static final String MESSAGE_DTAIL = "MessageDtail";
	private static final String PAPER_USE_DTL = "PaperUseDtl";
	private static final String SELECTION_CHAPTER = "SelectionChapter";
	private static final String SELECTION_NUM = "SelectionNum";
	private static final String SELECTION_SECTION = "SelectionSection";
	private static final String USER_NOTE = "UserNote";

	/**
	 * Instance-level result map; getAllData fills it and returns this same object, so a second
	 * call on one instance overwrites the earlier entries in place.
	 */
	private Map<String, List<?>> map = new HashMap<String, List<?>>();

	/**
	 * openOrCreateDatabase creates an empty "Phone.db" in the app's private storage if none
	 * exists, so a first run yields a database with no tables and every reader returns an empty
	 * list.
	 */
	private DBCopyManager(Context context) {
		db = context.openOrCreateDatabase("Phone.db", Context.MODE_PRIVATE,
				null);
	}

	/**
	 * Builds a new manager, and so opens the database again, on each call rather than returning an
	 * earlier instance. This is what lets getAllData or insertAllData run again after their
	 * closeDB.
	 */
	public static DBCopyManager getInstance(Context context) {
		dbManager = new DBCopyManager(context);
		return dbManager;
	}

	/**
	 * After this call every method that touches db fails until getInstance opens a new handle.
	 */
	public void closeDB() {
		db.close();
		dbManager = null;
	}

	/**
	 * Uses a query on UserNoteInfo as an existence probe: if the table is missing, rawQuery throws
	 * and the catch block creates it. If the table exists, nothing changes.
	 */
	public void checkUserNoteTable() {
		try {
			// The cursor is used only to find out whether the query succeeds; no row is read from
			// it.
			Cursor rawQuery = db.rawQuery("select * from UserNoteInfo", null);
		} catch (Exception e) {
			e.printStackTrace();
			// Creates the note table with an autoincrement NoteInfoID key and the same column
			// names that getAllUserNoteData reads and insertUserNoteData writes; UserAnswer
			// compares case-insensitively because of COLLATE NOCASE.
			db.execSQL("CREATE TABLE [UserNoteInfo] ("
					+ "  [NoteInfoID]\tinteger PRIMARY KEY AUTOINCREMENT NOT NULL,"
					+ "  [UserID]\tinteger NOT NULL,"
					+ "  \t[T_QuestioninfoID]\tinteger NOT NULL,"
					+ "  [CharpterId]\tinteger,"
					+ "  [CharpterName]\tvarchar(255),"
					+ "  [NoteContent]\tvarchar(500),"
					+ "  [UserAnswer]\tvarchar(50) COLLATE NOCASE " + " ); ");

		}
	}

	// -----------------------查询所有的消费数据-----------------------------
	public ArrayList<ConsumRecordInfo> getAllConsumRecordData() {
		// The list is created before the try so that rows read before an exception are still
		// returned. For example, if the third of five rows fails, the caller gets the first two.
		ArrayList<ConsumRecordInfo> consumInfoList = new ArrayList<ConsumRecordInfo>();
		Cursor rawQuery = null;
		try {
			// Selects every row with no filter or order, so the list follows SQLite's return
			// order. A missing table throws here and yields an empty list.
			rawQuery = db.rawQuery("Select * from ConsumRecordInfo", null);
			// moveToNext starts from before the first row and returns false once the rows run out,
			// so an empty table skips the loop entirely.
			while (rawQuery.moveToNext()) {
				ConsumRecordInfo consumRecordInfo = new ConsumRecordInfo();
				// getColumnIndex returns -1 for a column name the table lacks, and getString then
				// throws, which ends the loop through the catch. Integer columns come back as
				// their text (42 becomes "42"), and SQL NULL comes back as null.
				consumRecordInfo.setConsumRecordInfoID(rawQuery
						.getString(rawQuery
								.getColumnIndex("ConsumRecordInfoID")));
				consumRecordInfo.setUserName(rawQuery.getString(rawQuery
						.getColumnIndex("UserName")));
				consumRecordInfo.setOrderValue(rawQuery.getString(rawQuery
						.getColumnIndex("orderValue")));
				consumRecordInfo.setPackage_id(rawQuery.getString(rawQuery
						.getColumnIndex("package_id")));
				consumRecordInfo.setPackage_name(rawQuery.getString(rawQuery
						.getColumnIndex("package_name")));
				consumRecordInfo.setPrice(rawQuery.getString(rawQuery
						.getColumnIndex("price")));
				consumRecordInfo.setS_Status(rawQuery.getString(rawQuery
						.getColumnIndex("S_Status")));
				consumInfoList.add(consumRecordInfo);
			}
			// The cursor is closed on the normal path here and on the failure path in the catch.
			// The catch closes it only when rawQuery was reached, since a failed query leaves it
			// null.
			rawQuery.close();
		} catch (Exception e) {
			// On any failure the stack trace is printed and the method still returns normally with
			// whatever was collected.
			if (rawQuery != null)
				rawQuery.close();
			e.printStackTrace();
		}
		return consumInfoList;
	}

	/**
	 * Writes each entry of the list as one new row of ConsumRecordInfo, including its own
	 * ConsumRecordInfoID, so ids read from a source database are carried over unchanged.
	 */
	public void insertAllConsumRecordData(
			ArrayList<ConsumRecordInfo> consumInfoList) {
		// Rows are written only when VailableHelper.isNotEmptyList accepts the list; otherwise the
		// method does nothing.
		if (VailableHelper.isNotEmptyList(consumInfoList)) {
			ContentValues cv = null;
			// A single ContentValues is filled, inserted and cleared for each entry, so only one
			// object is allocated for the whole list.
			cv = new ContentValues();
			Iterator<ConsumRecordInfo> iterator = consumInfoList.iterator();
			while (iterator.hasNext()) {
				ConsumRecordInfo consumRecordInfo = (ConsumRecordInfo) iterator
						.next();
				cv.put("ConsumRecordInfoID",
						consumRecordInfo.getConsumRecordInfoID());
				cv.put("UserName",
						consumRecordInfo.getUserName());
				cv.put("orderValue",
						consumRecordInfo.getOrderValue());
				cv.put("package_id",
						consumRecordInfo.getPackage_id());
				cv.put("package_name",
						consumRecordInfo.getPackage_name());
				cv.put("price", consumRecordInfo.getPrice());
				cv.put("S_Status", consumRecordInfo.getS_Status());
				// SQLiteDatabase.insert reports a rejected row, such as a duplicate primary key,
				// by returning -1 rather than throwing. The result is ignored, so a rejected entry
				// is skipped and the loop goes on with the next.
				db.insert("ConsumRecordInfo", null, cv);
				// Clears the previous row's values so the same object can be refilled for the next
				// entry.
				cv.clear();
			}
		}
	}

	// -------------------查询所有的套卷使用信息--------------------------------
	public ArrayList<PaperUseInfo> getAllPaperUseData() {
		// Reads every PaperUseInfo row into an entity, with scores, times and counts all kept as
		// strings exactly as getString returns them.
		ArrayList<PaperUseInfo> paperUseList = new ArrayList<PaperUseInfo>();
		Cursor rawQuery = null;
		try {
			// A missing PaperUseInfo table throws here, which leaves the list empty and closes
			// nothing, because the cursor is still null.
			rawQuery = db.rawQuery("Select * from PaperUseInfo", null);
			while (rawQuery.moveToNext()) {
				PaperUseInfo paperUseInfo = new PaperUseInfo();
				paperUseInfo
						.setPaperUseInfoID(rawQuery.getString(rawQuery
								.getColumnIndex("PaperUseInfoID")));
				paperUseInfo.setPaperInfoID(rawQuery.getString(rawQuery
						.getColumnIndex("PaperInfoID")));
				paperUseInfo.setStudentInfoID(rawQuery.getString(rawQuery
						.getColumnIndex("StudentInfoID")));
				paperUseInfo.setPaperUseDate(rawQuery.getString(rawQuery
						.getColumnIndex("PaperUseDate")));
				paperUseInfo.setExamScore(rawQuery.getString(rawQuery
						.getColumnIndex("ExamScore")));
				paperUseInfo.setExamUseTime(rawQuery.getString(rawQuery
						.getColumnIndex("ExamUseTime")));
				paperUseInfo.setExamsTotalNum(rawQuery.getString(rawQuery
						.getColumnIndex("ExamsTotalNum")));
				paperUseInfo.setExamsRightNum(rawQuery.getString(rawQuery
						.getColumnIndex("ExamsRightNum")));
				paperUseInfo.setExamsErrorNum(rawQuery.getString(rawQuery
						.getColumnIndex("ExamsErrorNum")));
				paperUseInfo.setExamsUndoneNum(rawQuery.getString(rawQuery
						.getColumnIndex("ExamsUndoneNum")));
				paperUseInfo.setExamsAverage(rawQuery.getString(rawQuery
						.getColumnIndex("ExamsAverage")));
				// IsFinish is copied as text; the reader does not interpret it, so whatever value
				// the source row holds is passed through.
				paperUseInfo.setIsFinish(rawQuery.getString(rawQuery
						.getColumnIndex("IsFinish")));
				paperUseList.add(paperUseInfo);
			}
			// Closing before the return releases the cursor on the success path; the catch below
			// covers the failure path.
			rawQuery.close();
		} catch (Exception e) {
			if (rawQuery != null)
				rawQuery.close();
			e.printStackTrace();
		}
		return paperUseList;
	}

	/**
	 * Mirror of getAllPaperUseData: the same twelve column names are written, so a list read from
	 * one database can be written straight into another with the same schema.
	 */
	public void insertAllPaperUseData(ArrayList<PaperUseInfo> paperUseList) {
		// Insertion is skipped entirely unless VailableHelper.isNotEmptyList accepts the list.
		if (VailableHelper.isNotEmptyList(paperUseList)) {
			ContentValues cv = null;
			cv = new ContentValues();
			Iterator<PaperUseInfo> iterator = paperUseList.iterator();
			while (iterator.hasNext()) {
				PaperUseInfo paperUseInfo = (PaperUseInfo) iterator.next();
				cv.put("PaperUseInfoID",
						paperUseInfo.getPaperUseInfoID());
				cv.put("PaperInfoID",
						paperUseInfo.getPaperInfoID());
				cv.put("StudentInfoID",
						paperUseInfo.getStudentInfoID());
				cv.put("PaperUseDate",
						paperUseInfo.getPaperUseDate());
				cv.put("ExamScore", paperUseInfo.getExamScore());
				cv.put("ExamUseTime",
						paperUseInfo.getExamUseTime());
				cv.put("ExamsTotalNum",
						paperUseInfo.getExamsTotalNum());
				cv.put("ExamsRightNum",
						paperUseInfo.getExamsRightNum());
				cv.put("ExamsErrorNum",
						paperUseInfo.getExamsErrorNum());
				cv.put("ExamsUndoneNum",
						paperUseInfo.getExamsUndoneNum());
				cv.put("ExamsAverage", paperUseInfo.getExamsAverage());
				cv.put("IsFinish", paperUseInfo.getIsFinish());
				// Each insert is its own statement with no surrounding transaction, so entries
				// written before a failure stay in the table.
				db.insert("PaperUseInfo", null, cv);
				cv.clear();
			}
		}
	}

	// -------------------查询所有的学生答题卡--------------------------------
	public ArrayList<StudentExamInfo> getAllStudentExamData() {
		// Reads every StudentExamInfo row; PaperUseInfoID links each answer to a paper-use record
		// read by getAllPaperUseData.
		ArrayList<StudentExamInfo> studentExamList = new ArrayList<StudentExamInfo>();
		Cursor rawQuery = null;
		try {
			// No WHERE clause, so answers from every paper use and every user come back in one
			// list.
			rawQuery = db.rawQuery("Select * from StudentExamInfo", null);
			while (rawQuery.moveToNext()) {
				StudentExamInfo studentExamInfo = new StudentExamInfo();
				studentExamInfo
						.setStudentExamInfoID(rawQuery.getString(rawQuery
								.getColumnIndex("StudentExamInfoID")));
				studentExamInfo.setPaperUseInfoID(rawQuery.getString(rawQuery
						.getColumnIndex("PaperUseInfoID")));
				studentExamInfo.setI_QuestionInfoID(rawQuery.getString(rawQuery
						.getColumnIndex("I_QuestionInfoID")));
				studentExamInfo.setStudentAnswer(rawQuery.getString(rawQuery
						.getColumnIndex("StudentAnswer")));
				// The column name is the lower-case "getScore" here, and insertAllStudentExamData
				// writes the same spelling.
				studentExamInfo.setGetScore(rawQuery.getString(rawQuery
						.getColumnIndex("getScore")));
				studentExamInfo.setQueStatus(rawQuery.getString(rawQuery
						.getColumnIndex("QueStatus")));
				studentExamInfo.setUseTime(rawQuery.getString(rawQuery
						.getColumnIndex("UseTime")));
				studentExamList.add(studentExamInfo);
			}
			// Rows are added to the list in cursor order, so the list order matches the order
			// SQLite returned.
			rawQuery.close();
		} catch (Exception e) {
			if (rawQuery != null)
				rawQuery.close();
			e.printStackTrace();
		}
		return studentExamList;
	}

	/**
	 * Inserts each StudentExamInfo entry with its own StudentExamInfoID, keeping the link to
	 * PaperUseInfoID intact in the target database.
	 */
	public void insertAllStudentExamData(
			ArrayList<StudentExamInfo> studentExamList) {
		// The method does nothing unless VailableHelper.isNotEmptyList accepts the list.
		if (VailableHelper.isNotEmptyList(studentExamList)) {
			ContentValues cv = null;
			cv = new ContentValues();
			Iterator<StudentExamInfo> iterator = studentExamList.iterator();
			while (iterator.hasNext()) {
				StudentExamInfo studentExamInfo = (StudentExamInfo) iterator
						.next();
				cv.put("StudentExamInfoID",
						studentExamInfo.getStudentExamInfoID());
				cv.put("PaperUseInfoID",
						studentExamInfo.getPaperUseInfoID());
				cv.put("I_QuestionInfoID",
						studentExamInfo.getI_QuestionInfoID());
				cv.put("StudentAnswer",
						studentExamInfo.getStudentAnswer());
				cv.put("getScore", studentExamInfo.getGetScore());
				cv.put("QueStatus",
						studentExamInfo.getQueStatus());
				cv.put("UseTime", studentExamInfo.getUseTime());
				// A rejected row makes insert return -1, and the loop still goes on to the next
				// entry.
				db.insert("StudentExamInfo", null, cv);
				cv.clear();
			}
		}
	}

	// -------------------查询所有的章节信息--------------------------------
	public ArrayList<T_ChapterExamInfo> getAllChapterExamData() {
		// Reads every T_ChapterExamInfo row, including per-question right and error counts, into
		// entities with string fields.
		ArrayList<T_ChapterExamInfo> chapterExamList = new ArrayList<T_ChapterExamInfo>();
		Cursor rawQuery = null;
		try {
			// All thirteen columns below have to exist in the table; the first missing one throws
			// and ends the read early, returning only the rows completed so far.
			rawQuery = db.rawQuery("Select * from T_ChapterExamInfo", null);
			while (rawQuery.moveToNext()) {
				T_ChapterExamInfo chapterExamInfo = new T_ChapterExamInfo();
				chapterExamInfo.setChapterExamInfoID(rawQuery.getString(rawQuery
						.getColumnIndex("ChapterExamInfoID")));
				chapterExamInfo.setUserID(rawQuery.getString(rawQuery
						.getColumnIndex("UserID")));
				chapterExamInfo.setT_QuestionID(rawQuery.getString(rawQuery
						.getColumnIndex("T_QuestionID")));
				chapterExamInfo.setI_ChapterID(rawQuery.getString(rawQuery
						.getColumnIndex("I_ChapterID")));
				chapterExamInfo.setQueStatus(rawQuery.getString(rawQuery
						.getColumnIndex("QueStatus")));
				chapterExamInfo.setErrorNum(rawQuery.getString(rawQuery
						.getColumnIndex("ErrorNum")));
				chapterExamInfo.setRightNum(rawQuery.getString(rawQuery
						.getColumnIndex("RightNum")));
				chapterExamInfo.setUserAnswer(rawQuery.getString(rawQuery
						.getColumnIndex("UserAnswer")));
				chapterExamInfo.setGetScore(rawQuery.getString(rawQuery
						.getColumnIndex("GetScore")));
				chapterExamInfo.setI_KenID(rawQuery.getString(rawQuery
						.getColumnIndex("I_KenID")));
				chapterExamInfo.setI_SubjectID(rawQuery.getString(rawQuery
						.getColumnIndex("I_SubjectID")));
				chapterExamInfo.setI_QuetypeName(rawQuery.getString(rawQuery
						.getColumnIndex("I_QuetypeName")));
				chapterExamInfo.setUseTime(rawQuery.getString(rawQuery
						.getColumnIndex("UseTime")));
				chapterExamList.add(chapterExamInfo);
			}
			// Reached only after the loop finishes without an exception.
			rawQuery.close();
		} catch (Exception e) {
			if (rawQuery != null)
				rawQuery.close();
			e.printStackTrace();
		}
		return chapterExamList;
	}

	/**
	 * Writes each chapter-exam entry as one T_ChapterExamInfo row, copying the same column set
	 * that getAllChapterExamData reads.
	 */
	public void insertAllChapterExamData(
			ArrayList<T_ChapterExamInfo> chapterExamList) {
		// The method does nothing unless VailableHelper.isNotEmptyList accepts the list.
		if (VailableHelper.isNotEmptyList(chapterExamList)) {
			ContentValues cv = null;
			cv = new ContentValues();
			Iterator<T_ChapterExamInfo> iterator = chapterExamList.iterator();
			while (iterator.hasNext()) {
				T_ChapterExamInfo chapterExamInfo = (T_ChapterExamInfo) iterator
						.next();
				cv.put("ChapterExamInfoID",
						chapterExamInfo.getChapterExamInfoID());
				cv.put("UserID", chapterExamInfo.getUserID());
				cv.put("T_QuestionID\t",
						chapterExamInfo.getT_QuestionID());
				cv.put("I_ChapterID",
						chapterExamInfo.getI_ChapterID());
				cv.put("QueStatus",
						chapterExamInfo.getQueStatus());
				cv.put("ErrorNum",
						chapterExamInfo.getErrorNum());
				cv.put("RightNum",
						chapterExamInfo.getRightNum());
				cv.put("UserAnswer",
						chapterExamInfo.getUserAnswer());
				cv.put("GetScore",
						chapterExamInfo.getGetScore());
				cv.put("I_KenID", chapterExamInfo.getI_KenID());
				cv.put("I_SubjectID",
						chapterExamInfo.getI_SubjectID());
				cv.put("I_QuetypeName",
						chapterExamInfo.getI_QuetypeName());
				cv.put("UseTime", chapterExamInfo.getUseTime());
				// The insert return value is ignored, so the caller cannot tell how many rows were
				// actually written.
				db.insert("T_ChapterExamInfo", null, cv);
				cv.clear();
			}
		}
	}

	// -------------------查询所有的章节掌握度--------------------------------
	public ArrayList<T_ChapterMasterDegree> getAllChapterMasterData() {
		// Reads every T_ChapterMasterDegree row, one per ChapterMasterId, with MasterDegree kept
		// as a string.
		ArrayList<T_ChapterMasterDegree> chapterMasterList = new ArrayList<T_ChapterMasterDegree>();
		Cursor rawQuery = null;
		try {
			// A missing table makes rawQuery throw, and the catch returns an empty list.
			rawQuery = db.rawQuery("Select * from T_ChapterMasterDegree", null);
			while (rawQuery.moveToNext()) {
				T_ChapterMasterDegree chapterMasterInfo = new T_ChapterMasterDegree();
				chapterMasterInfo
						.setChapterMasterId(rawQuery.getString(rawQuery
								.getColumnIndex("ChapterMasterId")));
				chapterMasterInfo.setUserID(rawQuery.getString(rawQuery
						.getColumnIndex("UserID")));
				chapterMasterInfo.setI_ChapterID(rawQuery.getString(rawQuery
						.getColumnIndex("I_ChapterID")));
				chapterMasterInfo.setMasterDegree(rawQuery.getString(rawQuery
						.getColumnIndex("MasterDegree")));
				chapterMasterList.add(chapterMasterInfo);
			}
			// Closes the cursor once all rows are read.
			rawQuery.close();
		} catch (Exception e) {
			if (rawQuery != null)
				rawQuery.close();
			e.printStackTrace();
		}
		return chapterMasterList;
	}

	/**
	 * Inserts each mastery entry, copying its ChapterMasterId, UserID, I_ChapterID and
	 * MasterDegree.
	 */
	public void insertAllChapterMasterData(
			ArrayList<T_ChapterMasterDegree> chapterMasterList) {
		// The method does nothing unless VailableHelper.isNotEmptyList accepts the list.
		if (VailableHelper.isNotEmptyList(chapterMasterList)) {
			ContentValues cv = null;
			cv = new ContentValues();
			Iterator<T_ChapterMasterDegree> iterator = chapterMasterList
					.iterator();
			while (iterator.hasNext()) {
				T_ChapterMasterDegree chapterMasterInfo = (T_ChapterMasterDegree) iterator
						.next();
				cv.put("ChapterMasterId",
						chapterMasterInfo.getChapterMasterId());
				cv.put("UserID",
						chapterMasterInfo.getUserID());
				cv.put("I_ChapterID",
						chapterMasterInfo.getI_ChapterID());
				cv.put("MasterDegree",
						chapterMasterInfo.getMasterDegree());
				// A duplicate key or other constraint failure returns -1 and that entry is
				// skipped.
				db.insert(
						"T_ChapterMasterDegree",
						null, cv);
				cv.clear();
			}
		}
	}

	// -------------------查询所有的错题库--------------------------------
	public ArrayList<ErrorDiffInfo> getAllErrorDiffData() {
		// Reads every T_ErrorDiffInfo row; the entity type is named ErrorDiffInfo while the table
		// carries the T_ prefix.
		ArrayList<ErrorDiffInfo> errorList = new ArrayList<ErrorDiffInfo>();
		Cursor rawQuery = null;
		try {
			// The table name used here must match the one insertAllErrorDiffData writes,
			// "T_ErrorDiffInfo", for a round trip to work.
			rawQuery = db.rawQuery("Select * from T_ErrorDiffInfo", null);
			while (rawQuery.moveToNext()) {
				ErrorDiffInfo errorDiffInfo = new ErrorDiffInfo();
				errorDiffInfo.setErrorDiffInfoID(rawQuery.getString(rawQuery
						.getColumnIndex("ErrorDiffInfoID")));
				errorDiffInfo.setUserID(rawQuery.getString(rawQuery
						.getColumnIndex("UserID")));
				errorDiffInfo.setT_QuestionID(rawQuery.getString(rawQuery
						.getColumnIndex("T_QuestionID")));
				errorDiffInfo.setQueStatus(rawQuery.getString(rawQuery
						.getColumnIndex("QueStatus")));
				errorDiffInfo.setErrorNum(rawQuery.getString(rawQuery
						.getColumnIndex("ErrorNum")));
				errorDiffInfo.setRightNum(rawQuery.getString(rawQuery
						.getColumnIndex("RightNum")));
				errorDiffInfo.setUserAnswer(rawQuery.getString(rawQuery
						.getColumnIndex("UserAnswer")));
				errorDiffInfo.setSelectNum(rawQuery.getString(rawQuery
						.getColumnIndex("SelectNum")));
				errorList.add(errorDiffInfo);
			}
			// The cursor is released before the list is returned.
			rawQuery.close();
		} catch (Exception e) {
			if (rawQuery != null)
				rawQuery.close();
			e.printStackTrace();
		}
		return errorList;
	}

	/**
	 * Inserts each entry into T_ErrorDiffInfo, copying the same eight columns that
	 * getAllErrorDiffData reads.
	 */
	public void insertAllErrorDiffData(ArrayList<ErrorDiffInfo> errorList) {
		// The method does nothing unless VailableHelper.isNotEmptyList accepts the list.
		if (VailableHelper.isNotEmptyList(errorList)) {
			ContentValues cv = null;
			cv = new ContentValues();
			Iterator<ErrorDiffInfo> iterator = errorList.iterator();
			while (iterator.hasNext()) {
				ErrorDiffInfo errorDiffInfo = (ErrorDiffInfo) iterator.next();
				cv.put("ErrorDiffInfoID",
						errorDiffInfo.getErrorDiffInfoID());
				cv.put("UserID", errorDiffInfo.getUserID());
				cv.put("T_QuestionID",
						errorDiffInfo.getT_QuestionID());
				cv.put("QueStatus", errorDiffInfo.getQueStatus());
				cv.put("ErrorNum", errorDiffInfo.getErrorNum());
				cv.put("RightNum", errorDiffInfo.getRightNum());
				cv.put("UserAnswer", errorDiffInfo.getUserAnswer());
				cv.put("SelectNum", errorDiffInfo.getSelectNum());
				// Each entry becomes its own insert, so a list of n entries issues n statements.
				db.insert("T_ErrorDiffInfo", null, cv);
				cv.clear();
			}
		}
	}

	// -------------------查询所有的消息--------------------------------
	public ArrayList<T_Message> getAllMessageData() {
		// Reads every T_Message row, including WebUrl and MessageTime, as strings.
		ArrayList<T_Message> messageList = new ArrayList<T_Message>();
		Cursor rawQuery = null;
		try {
			// Messages for every UserName come back together; nothing filters by user.
			rawQuery = db.rawQuery("Select * from T_Message",
					null);
			while (rawQuery.moveToNext()) {

				T_Message messageInfo = new T_Message();
				messageInfo.setMessageID(rawQuery.getString(rawQuery
						.getColumnIndex("MessageID")));
				messageInfo.setMessageTitle(rawQuery.getString(rawQuery
						.getColumnIndex("MessageTitle")));
				messageInfo.setMessageContext(rawQuery.getString(rawQuery
						.getColumnIndex("MessageContext")));
				messageInfo.setWebUrl(rawQuery.getString(rawQuery
						.getColumnIndex("WebUrl")));
				messageInfo.setMessageType(rawQuery.getString(rawQuery
						.getColumnIndex("MessageType")));
				messageInfo.setUserName(rawQuery.getString(rawQuery
						.getColumnIndex("UserName")));
				messageInfo.setMessageTime(rawQuery.getString(rawQuery
						.getColumnIndex("MessageTime")));
				messageList.add(messageInfo);
			}
			// Closes the cursor on the normal path.
			rawQuery.close();
		} catch (Exception e) {
			if (rawQuery != null)
				rawQuery.close();
			e.printStackTrace();
		}
		return messageList;
	}

	/**
	 * Inserts each message with its own MessageID, so rows in T_MessageDetail that refer to that
	 * id still match after copying.
	 */
	public void insertAllMessageData(ArrayList<T_Message> messageList) {
		// The method does nothing unless VailableHelper.isNotEmptyList accepts the list.
		if (VailableHelper.isNotEmptyList(messageList)) {
			ContentValues cv = null;
			cv = new ContentValues();
			Iterator<T_Message> iterator = messageList.iterator();
			while (iterator.hasNext()) {
				T_Message messageInfo = (T_Message) iterator.next();
				cv.put("MessageID", messageInfo.getMessageID());
				cv.put("MessageTitle", messageInfo.getMessageTitle());
				cv.put("MessageContext", messageInfo.getMessageContext());
				cv.put("WebUrl", messageInfo.getWebUrl());
				cv.put("MessageType", messageInfo.getMessageType());
				cv.put("UserName", messageInfo.getUserName());
				cv.put("MessageTime", messageInfo.getMessageTime());
				// Rows rejected by the table are skipped silently, because insert returns -1
				// instead of throwing.
				db.insert("T_Message", null, cv);
				cv.clear();
			}
		}
	}

	// -------------------查询所有的消息明细-------------------------------
	public ArrayList<T_MessageDetail> getAllMessageDetailData() {
		// Reads every T_MessageDetail row; MessageID ties each detail to a T_Message row, and
		// IsDelete is copied as text.
		ArrayList<T_MessageDetail> messageDetailList = new ArrayList<T_MessageDetail>();
		Cursor rawQuery = null;
		try {
			// A missing table gives an empty list through the catch.
			rawQuery = db.rawQuery("Select * from T_MessageDetail", null);
			while (rawQuery.moveToNext()) {

				T_MessageDetail messageDetailInfo = new T_MessageDetail();
				messageDetailInfo
						.setMessageDetailID(rawQuery.getString(rawQuery
								.getColumnIndex("MessageDetailID")));
				messageDetailInfo.setMessageID(rawQuery.getString(rawQuery
						.getColumnIndex("MessageID")));
				messageDetailInfo.setUserName(rawQuery.getString(rawQuery
						.getColumnIndex("UserName")));
				messageDetailInfo.setIsDelete(rawQuery.getString(rawQuery
						.getColumnIndex("IsDelete")));
				messageDetailList.add(messageDetailInfo);
			}
			// The cursor is closed once every row has been turned into an entity.
			rawQuery.close();
		} catch (Exception e) {
			if (rawQuery != null)
				rawQuery.close();
			e.printStackTrace();
		}
		return messageDetailList;
	}

	/**
	 * Inserts each detail entry into T_MessageDetail with the four columns that
	 * getAllMessageDetailData reads.
	 */
	public void insertAllMessageDtailData(
			ArrayList<T_MessageDetail> messageDetailList) {
		// The method does nothing unless VailableHelper.isNotEmptyList accepts the list.
		if (VailableHelper.isNotEmptyList(messageDetailList)) {
			ContentValues cv = null;
			cv = new ContentValues();
			Iterator<T_MessageDetail> iterator = messageDetailList.iterator();
			while (iterator.hasNext()) {
				T_MessageDetail messageDetailInfo = (T_MessageDetail) iterator
						.next();
				cv.put("MessageDetailID",
						messageDetailInfo.getMessageDetailID());
				cv.put("MessageID",
						messageDetailInfo.getMessageID());
				cv.put("UserName",
						messageDetailInfo.getUserName());
				cv.put("IsDelete",
						messageDetailInfo.getIsDelete());
				// A failed insert returns -1 and the loop continues.
				db.insert("T_MessageDetail", null, cv);
				cv.clear();
			}
		}
	}

	// -------------------查询所有的套卷明细信息--------------------------------
	public ArrayList<T_PaperUseDtlInfo> getAllPaperUserDtlData() {
		// Reads every T_PaperUseDtlInfo row, each holding one chapter's totals within a paper use
		// identified by PaperUseInfoId.
		ArrayList<T_PaperUseDtlInfo> paperUseDtllList = new ArrayList<T_PaperUseDtlInfo>();
		Cursor rawQuery = null;
		try {
			// The column spellings used below, such as "I_ChapterToalNum", must match the table
			// exactly; a mismatch makes getColumnIndex return -1 and ends the read early.
			rawQuery = db.rawQuery("Select * from T_PaperUseDtlInfo", null);
			while (rawQuery.moveToNext()) {

				T_PaperUseDtlInfo paperUseDtlInfo = new T_PaperUseDtlInfo();
				paperUseDtlInfo
						.setPaperUseDtlInfoID(rawQuery.getString(rawQuery
								.getColumnIndex("PaperUseDtlInfoID")));
				paperUseDtlInfo
						.setPaperUseInfoId(rawQuery.getString(rawQuery
								.getColumnIndex("PaperUseInfoId")));
				paperUseDtlInfo.setI_ChapterName(rawQuery.getString(rawQuery
						.getColumnIndex("I_ChapterName")));
				paperUseDtlInfo.setI_ChapterID(rawQuery.getString(rawQuery
						.getColumnIndex("I_ChapterID")));
				paperUseDtlInfo.setI_ChapterToalNum(rawQuery.getString(rawQuery
						.getColumnIndex("I_ChapterToalNum")));
				paperUseDtlInfo.setI_ChapterRightNum(rawQuery.getString(rawQuery
						.getColumnIndex("I_ChapterRightNum")));
				paperUseDtlInfo.setI_ChapterRightDegree(rawQuery
						.getString(rawQuery
								.getColumnIndex("I_ChapterRightDegree")));
				paperUseDtllList.add(paperUseDtlInfo);
			}
			// Closes the cursor before returning the list.
			rawQuery.close();
		} catch (Exception e) {
			if (rawQuery != null)
				rawQuery.close();
			e.printStackTrace();
		}
		return paperUseDtllList;
	}

	/**
	 * Inserts each paper-use detail entry, writing the same seven column names that
	 * getAllPaperUserDtlData reads.
	 */
	public void insertPaperUseDtlData(
			ArrayList<T_PaperUseDtlInfo> paperUseDtllList) {
		// The method does nothing unless VailableHelper.isNotEmptyList accepts the list.
		if (VailableHelper.isNotEmptyList(paperUseDtllList)) {
			ContentValues cv = null;
			cv = new ContentValues();
			Iterator<T_PaperUseDtlInfo> iterator = paperUseDtllList.iterator();
			while (iterator.hasNext()) {
				T_PaperUseDtlInfo paperUseDtlInfo = (T_PaperUseDtlInfo) iterator
						.next();
				cv.put("PaperUseDtlInfoID",
						paperUseDtlInfo.getPaperUseDtlInfoID());
				cv.put("PaperUseInfoId",
						paperUseDtlInfo.getPaperUseInfoId());
				cv.put("I_ChapterName",
						paperUseDtlInfo.getI_ChapterName());
				cv.put("I_ChapterID",
						paperUseDtlInfo.getI_ChapterID());
				cv.put("I_ChapterToalNum",
						paperUseDtlInfo.getI_ChapterToalNum());
				cv.put("I_ChapterRightNum",
						paperUseDtlInfo.getI_ChapterRightNum());
				cv.put("I_ChapterRightDegree",
						paperUseDtlInfo.getI_ChapterRightDegree());
				// The insert result is not checked, so a rejected row leaves no trace beyond the
				// -1 return value.
				db.insert("T_PaperUseDtlInfo", null, cv);
				cv.clear();
			}
		}
	}

	// -------------------查询所有的选中章节信息--------------------------------
	public ArrayList<T_SelectionChapter> getAllSelectionChapterData() {
		// Reads every T_SelectionChapter row, with IsSelect passed through as text.
		ArrayList<T_SelectionChapter> selectChapterList = new ArrayList<T_SelectionChapter>();
		Cursor rawQuery = null;
		try {
			// Rows for every user and subject are returned together.
			rawQuery = db.rawQuery("Select * from T_SelectionChapter", null);
			while (rawQuery.moveToNext()) {

				T_SelectionChapter selectionChapterInfo = new T_SelectionChapter();

				selectionChapterInfo
						.setSelectionChapterId(rawQuery.getString(rawQuery
								.getColumnIndex("SelectionChapterId")));
				selectionChapterInfo.setUserId(rawQuery.getString(rawQuery
						.getColumnIndex("UserId")));
				selectionChapterInfo.setI_ChapterID(rawQuery.getString(rawQuery
						.getColumnIndex("I_ChapterID")));
				selectionChapterInfo.setChapterName(rawQuery.getString(rawQuery
						.getColumnIndex("ChapterName")));
				selectionChapterInfo.setIsSelect(rawQuery.getString(rawQuery
						.getColumnIndex("IsSelect")));
				selectionChapterInfo.setI_SubjectId(rawQuery.getString(rawQuery
						.getColumnIndex("I_SubjectId")));
				selectChapterList.add(selectionChapterInfo);
			}
			// Closes the cursor on the normal path.
			rawQuery.close();
		} catch (Exception e) {
			if (rawQuery != null)
				rawQuery.close();
			e.printStackTrace();
		}
		return selectChapterList;
	}

	/**
	 * Inserts each selected-chapter entry with its SelectionChapterId, UserId, chapter, name,
	 * IsSelect flag and I_SubjectId.
	 */
	public void insertSelectionChapterData(
			ArrayList<T_SelectionChapter> selectChapterList) {
		// The method does nothing unless VailableHelper.isNotEmptyList accepts the list.
		if (VailableHelper.isNotEmptyList(selectChapterList)) {
			ContentValues cv = null;
			cv = new ContentValues();
			Iterator<T_SelectionChapter> iterator = selectChapterList
					.iterator();
			while (iterator.hasNext()) {
				T_SelectionChapter selectionChapterInfo = (T_SelectionChapter) iterator
						.next();
				cv.put("SelectionChapterId",
						selectionChapterInfo.getSelectionChapterId());
				cv.put("UserId",
						selectionChapterInfo.getUserId());
				cv.put("I_ChapterID",
						selectionChapterInfo.getI_ChapterID());
				cv.put("ChapterName",
						selectionChapterInfo.getChapterName());
				cv.put("IsSelect",
						selectionChapterInfo.getIsSelect());
				cv.put("I_SubjectId",
						selectionChapterInfo.getI_SubjectId());
				// Rejected entries return -1 and are skipped.
				db.insert("T_SelectionChapter", null, cv);
				cv.clear();
			}
		}
	}

	// -------------------查询所有的选择题目数量信息--------------------------------
	public ArrayList<T_SelectionNum> getAllSelectionNumData() {
		// Reads every T_SelectionNum row, with TrainNum and TrainTime kept as strings.
		ArrayList<T_SelectionNum> selecNumList = new ArrayList<T_SelectionNum>();
		Cursor rawQuery = null;
		try {
			// A missing table throws here and yields an empty list.
			rawQuery = db.rawQuery("Select * from T_SelectionNum", null);
			while (rawQuery.moveToNext()) {
				T_SelectionNum selectionNumInfo = new T_SelectionNum();

				selectionNumInfo.setSelectionNumId(rawQuery.getString(rawQuery
						.getColumnIndex("SelectionNumId")));
				selectionNumInfo.setUserId(rawQuery.getString(rawQuery
						.getColumnIndex("UserId")));
				selectionNumInfo.setI_SubjectID(rawQuery.getString(rawQuery
						.getColumnIndex("I_SubjectID")));
				selectionNumInfo.setTrainNum(rawQuery.getString(rawQuery
						.getColumnIndex("TrainNum")));
				selectionNumInfo.setTrainTime(rawQuery.getString(rawQuery
						.getColumnIndex("TrainTime")));
				selecNumList.add(selectionNumInfo);
			}
			// The cursor is closed after the last row.
			rawQuery.close();
		} catch (Exception e) {
			if (rawQuery != null)
				rawQuery.close();
			e.printStackTrace();
		}
		return selecNumList;
	}

	/**
	 * Inserts each entry into T_SelectionNum with the five columns that getAllSelectionNumData
	 * reads.
	 */
	public void insertSelectionNumData(ArrayList<T_SelectionNum> selecNumList) {
		// The method does nothing unless VailableHelper.isNotEmptyList accepts the list.
		if (VailableHelper.isNotEmptyList(selecNumList)) {
			ContentValues cv = null;
			cv = new ContentValues();
			Iterator<T_SelectionNum> iterator = selecNumList.iterator();
			while (iterator.hasNext()) {
				T_SelectionNum selectionNumInfo = (T_SelectionNum) iterator
						.next();
				cv.put("SelectionNumId",
						selectionNumInfo.getSelectionNumId());
				cv.put("UserId", selectionNumInfo.getUserId());
				cv.put("I_SubjectID",
						selectionNumInfo.getI_SubjectID());
				cv.put("TrainNum", selectionNumInfo.getTrainNum());
				cv.put("TrainTime",
						selectionNumInfo.getTrainTime());
				// The return value of insert is ignored.
				db.insert("T_SelectionNum", null, cv);
				cv.clear();
			}
		}
	}

	// -------------------查询所有的选中小节信息--------------------------------
	public ArrayList<T_SelectionSection> getAllSelectionSectionData() {
		// Reads every T_SelectionSection row, with IsFinish passed through as text.
		ArrayList<T_SelectionSection> selecSectionList = new ArrayList<T_SelectionSection>();
		Cursor rawQuery = null;
		try {
			// A missing table gives an empty list.
			rawQuery = db.rawQuery("Select * from T_SelectionSection", null);
			while (rawQuery.moveToNext()) {
				T_SelectionSection selectionSectionInfo = new T_SelectionSection();

				selectionSectionInfo
						.setSelectionId(rawQuery.getString(rawQuery
								.getColumnIndex("SelectionId")));
				selectionSectionInfo.setUserId(rawQuery.getString(rawQuery
						.getColumnIndex("UserId")));
				selectionSectionInfo.setI_ChapterID(rawQuery.getString(rawQuery
						.getColumnIndex("I_ChapterID")));
				selectionSectionInfo.setSectionName(rawQuery.getString(rawQuery
						.getColumnIndex("SectionName")));
				selectionSectionInfo.setIsFinish(rawQuery.getString(rawQuery
						.getColumnIndex("IsFinish")));
				selectionSectionInfo.setI_SubjectId(rawQuery.getString(rawQuery
						.getColumnIndex("I_SubjectId")));
				selecSectionList.add(selectionSectionInfo);
			}
			// Closes the cursor before returning.
			rawQuery.close();
		} catch (Exception e) {
			if (rawQuery != null)
				rawQuery.close();
			e.printStackTrace();
		}
		return selecSectionList;
	}

	/**
	 * Inserts each selected-section entry into T_SelectionSection.
	 */
	public void insertSelectionSectionData(
			ArrayList<T_SelectionSection> selecSectionList) {
		// The method does nothing unless VailableHelper.isNotEmptyList accepts the list.
		if (VailableHelper.isNotEmptyList(selecSectionList)) {
			ContentValues cv = null;
			cv = new ContentValues();
			Iterator<T_SelectionSection> iterator = selecSectionList.iterator();
			while (iterator.hasNext()) {
				T_SelectionSection selectionSectionInfo = (T_SelectionSection) iterator
						.next();
				cv.put("SelectionId",
						selectionSectionInfo.getSelectionId());
				cv.put("UserId\t",
						selectionSectionInfo.getUserId());
				cv.put("I_ChapterID\t",
						selectionSectionInfo.getI_ChapterID());
				cv.put("SectionName",
						selectionSectionInfo.getSectionName());
				cv.put("IsFinish",
						selectionSectionInfo.getIsFinish());
				cv.put("I_SubjectId",
						selectionSectionInfo.getI_SubjectId());
				// A rejected row makes insert return -1 without stopping the loop.
				db.insert("T_SelectionSection", null, cv);
				cv.clear();
			}
		}
	}

	// -------------------查询所有的题目笔记信息--------------------------------
	public ArrayList<UserNoteInfo> getAllUserNoteData() {
		// Reads every UserNoteInfo row, the table that checkUserNoteTable creates when it is
		// absent.
		ArrayList<UserNoteInfo> userNoteList = new ArrayList<UserNoteInfo>();
		Cursor rawQuery = null;
		try {
			// Calling checkUserNoteTable first lets this query find the table even on a database
			// that never had notes; without it, a missing table gives an empty list.
			rawQuery = db.rawQuery("Select * from UserNoteInfo", null);
			while (rawQuery.moveToNext()) {
				UserNoteInfo userNoteInfo = new UserNoteInfo();

				userNoteInfo.setNoteInfoID(rawQuery.getString(rawQuery
						.getColumnIndex("NoteInfoID")));
				userNoteInfo.setUserID(rawQuery.getString(rawQuery
						.getColumnIndex("UserId")));
				userNoteInfo.setT_QuestioninfoID(rawQuery.getString(rawQuery
						.getColumnIndex("T_QuestioninfoID")));
				userNoteInfo.setCharpterId(rawQuery.getString(rawQuery
						.getColumnIndex("CharpterId")));
				userNoteInfo.setCharpterName(rawQuery.getString(rawQuery
						.getColumnIndex("CharpterName")));
				userNoteInfo.setNoteContent(rawQuery.getString(rawQuery
						.getColumnIndex("NoteContent")));
				userNoteInfo.setUserAnswer(rawQuery.getString(rawQuery
						.getColumnIndex("UserAnswer")));
				userNoteList.add(userNoteInfo);
			}
			// Closes the cursor after the last note.
			rawQuery.close();
		} catch (Exception e) {
			if (rawQuery != null)
				rawQuery.close();
			e.printStackTrace();
		}
		return userNoteList;
	}

	/**
	 * Inserts each note with its own NoteInfoID; because checkUserNoteTable declares that column
	 * the primary key, a note whose id already exists is rejected and skipped.
	 */
	public void insertUserNoteData(ArrayList<UserNoteInfo> userNoteList) {
		// The method does nothing unless VailableHelper.isNotEmptyList accepts the list.
		if (VailableHelper.isNotEmptyList(userNoteList)) {
			ContentValues cv = null;
			cv = new ContentValues();
			Iterator<UserNoteInfo> iterator = userNoteList.iterator();
			while (iterator.hasNext()) {
				UserNoteInfo userNoteInfo = (UserNoteInfo) iterator.next();
				cv.put("NoteInfoID",
						userNoteInfo.getNoteInfoID());
				cv.put("UserId\t", userNoteInfo.getUserID());
				cv.put("T_QuestioninfoID",
						userNoteInfo.getT_QuestioninfoID());
				cv.put("CharpterId", userNoteInfo.getCharpterId());
				cv.put("CharpterName",
						userNoteInfo.getCharpterName());
				cv.put("NoteContent",
						userNoteInfo.getNoteContent());
				cv.put("UserAnswer", userNoteInfo.getUserAnswer());
				// Each note is inserted independently, so notes before and after a rejected one
				// are still written.
				db.insert("UserNoteInfo", null, cv);
				cv.clear();
			}
		}
	}

	// ---------------------获取所有数据----------------------------------------
	public Map<String, List<?>> getAllData() {
		// The thirteen readers run one after another on the same handle. Each swallows its own
		// exceptions, so a failing table leaves an empty or partial list under its key and the
		// remaining tables are still read.
		map.put(CONSUM_RECORD, getAllConsumRecordData());
		map.put(PAPER_USE, getAllPaperUseData());
		map.put(STUDENT_EXAM, getAllStudentExamData());
		map.put(CHAPTER_EXAM, getAllChapterExamData());
		map.put(CHAPTER_MASTER, getAllChapterMasterData());

		map.put(ERROR_DIFF, getAllErrorDiffData());
		map.put(MESSAGE, getAllMessageData());
		map.put(MESSAGE_DTAIL, getAllMessageDetailData());
		map.put(PAPER_USE_DTL, getAllPaperUserDtlData());
		map.put(SELECTION_CHAPTER, getAllSelectionChapterData());

		map.put(SELECTION_NUM, getAllSelectionNumData());
		map.put(SELECTION_SECTION, getAllSelectionSectionData());
		map.put(USER_NOTE, getAllUserNoteData());
		// Closes the shared handle before returning, so this instance can no longer be used. A new
		// getInstance is needed before insertAllData or any other call.
		closeDB();
		// Returns the instance's own map field, not a copy.
		return map;
	}

	/**
	 * Expects a map in the form getAllData produces: each key holds an ArrayList of the matching
	 * entity type. The casts are unchecked, so a list of the wrong type is only caught when an
	 * element is read inside the insert method.
	 */
	public void insertAllData(Map<String, List<?>> hasMap) {
		// A key that is absent makes get return null, and null is then handed to the insert
		// method's isNotEmptyList check.
		ArrayList<ConsumRecordInfo> conReInfos = (ArrayList<ConsumRecordInfo>) hasMap
				.get(CONSUM_RECORD);
		// Tables are written in the same order getAllData reads them, each fully before the next.
		this.insertAllConsumRecordData(conReInfos);

		ArrayList<PaperUseInfo> paperUseInfos = (ArrayList<PaperUseInfo>) hasMap
				.get(PAPER_USE);
		this.insertAllPaperUseData(paperUseInfos);

		ArrayList<StudentExamInfo> studentExamInfos = (ArrayList<StudentExamInfo>) hasMap
				.get(STUDENT_EXAM);
		this.insertAllStudentExamData(studentExamInfos);

		ArrayList<T_ChapterExamInfo> chapterExamInfos = (ArrayList<T_ChapterExamInfo>) hasMap
				.get(CHAPTER_EXAM);
		this.insertAllChapterExamData(chapterExamInfos);

		ArrayList<T_ChapterMasterDegree> chapterMasterInfos = (ArrayList<T_ChapterMasterDegree>) hasMap
				.get(CHAPTER_MASTER);
		this.insertAllChapterMasterData(chapterMasterInfos);

		ArrayList<ErrorDiffInfo> errorInfos = (ArrayList<ErrorDiffInfo>) hasMap
				.get(ERROR_DIFF);
		this.insertAllErrorDiffData(errorInfos);

		ArrayList<T_Message> messageInfos = (ArrayList<T_Message>) hasMap
				.get(MESSAGE);
		this.insertAllMessageData(messageInfos);
		ArrayList<T_MessageDetail> messageDtailInfos = (ArrayList<T_MessageDetail>) hasMap
				.get(MESSAGE_DTAIL);
		this.insertAllMessageDtailData(messageDtailInfos);

		ArrayList<T_PaperUseDtlInfo> paperUseDtlInfos = (ArrayList<T_PaperUseDtlInfo>) hasMap
				.get(PAPER_USE_DTL);
		this.insertPaperUseDtlData(paperUseDtlInfos);

		ArrayList<T_SelectionChapter> seleChaperInfos = (ArrayList<T_SelectionChapter>) hasMap
				.get(SELECTION_CHAPTER);
		this.insertSelectionChapterData(seleChaperInfos);

		ArrayList<T_SelectionNum> seleNumInfos = (ArrayList<T_SelectionNum>) hasMap
				.get(SELECTION_NUM);
		this.insertSelectionNumData(seleNumInfos);

		ArrayList<T_SelectionSection> seleSectionInfos = (ArrayList<T_SelectionSection>) hasMap
				.get(SELECTION_SECTION);
		this.insertSelectionSectionData(seleSectionInfos);

		ArrayList<UserNoteInfo> userNoteInfos = (ArrayList<UserNoteInfo>) hasMap
				.get(USER_NOTE);
		this.insertUserNoteData(userNoteInfos);

		// Closes the shared handle after the last table, so nothing further can run on this
		// instance without a new getInstance.
		closeDB();
	}

	/**
	 * Returns V_ServerVer from the T_serverandapk_ver_control row with the highest I_SAVCID. For
	 * example, with rows whose ids are 1, 2 and 5, it returns the value from row 5.
	 */
	public String getV_ServerVer() {
		// No try block here, so a missing table or a closed database throws to the caller.
		Cursor rawQuery = db
				.rawQuery(
						"select V_ServerVer from T_serverandapk_ver_control order by I_SAVCID desc limit 1",
						null);
		// Requires at least one row: on an empty table moveToNext returns false, and the getString
		// call below throws because the cursor is not on a row.
		rawQuery.moveToNext();
		// Column 0 is V_ServerVer, the only column selected.
		String version = rawQuery.getString(0);
		rawQuery.close();
		return version;
	}
}

/*
 * Moves a user's records between the private SQLite database Phone.db and in-memory entity lists,
 * and patches that database's note table and course video data. getInstance opens the database
 * into a static handle that every method then uses. getAllData calls thirteen per-table readers,
 * each turning every row into an entity whose fields are all read as strings, files the lists in a
 * map under fixed keys, and closes the handle. insertAllData takes a map of the same shape, passes
 * each list to the matching writer, and also closes the handle. Because both bulk calls close it,
 * getInstance must be called again before any further call.
 */
package wyk8.com.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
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
import wyk8.com.util.Logger;
import wyk8.com.util.VailableHelper;

/**
 * 用于进行数据库数据的拷贝的
 */
public class DBCopyManager {
	/**
	 * One database handle shared by every instance because it is static. Each constructor call
	 * overwrites it, so an older instance then works on the newest handle. After closeDB, every
	 * instance sees a closed database.
	 */
	private static SQLiteDatabase db;
	/**
	 * Holds the most recently built instance. getInstance only writes it and closeDB resets it to
	 * null; nothing in this class reads it back.
	 */
	private static DBCopyManager dbManager;

	/**
	 * Map keys shared by getAllData and insertAllData. A list stored under one key is cast back to
	 * the entity type read for that key, so both sides must keep using the same constant for the
	 * same table.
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
	 * Result map filled by getAllData and returned as this same object. A second call on one
	 * instance overwrites the same thirteen keys rather than building a new map.
	 */
	private Map<String, List<?>> map = new HashMap<>();

	/**
	 * 在APP执行数据拷贝的时候创建，在完成数据拷贝之后关闭后回收
	 * 
	 * @param context
	 */
	private DBCopyManager(Context context) {
		// Opens Phone.db in the app's private storage, creating an empty file if none exists. No
		// schema is created here, so on a fresh file each reader hits a missing table and returns
		// an empty list.
		db = context.openOrCreateDatabase("Phone.db", Context.MODE_PRIVATE, null);
	}

	/**
	 * Builds a new instance on every call without looking at dbManager. Each call therefore
	 * reopens the database and replaces the shared handle, and the returned object is always a
	 * fresh one.
	 */
	public static DBCopyManager getInstance(Context context) {
		dbManager = new DBCopyManager(context);
		return dbManager;
	}

	/**
	 * 关闭数据库，并回收该对象
	 */
	public void closeDB() {
		// Closes the shared handle. Any later query or insert through any instance fails until
		// getInstance opens the database again; getAllData and insertAllData both end here.
		db.close();
		dbManager = null;
	}

	/**
	 * 检查是否存在UserNote表
	 */
	public void checkUserNoteTable() {
		// Probes the table with a query. If UserNoteInfo is missing, SQLite rejects the statement,
		// rawQuery throws, and the catch creates the table; if it exists, nothing else happens.
		// Any other exception from the probe also leads to the CREATE.
		try {
			db.rawQuery("select * from UserNoteInfo", null);
		} catch (Exception e) {
			e.printStackTrace();
			// Creates the note table with an auto-incremented integer NoteInfoID key and required
			// UserID and T_QuestioninfoID. CharpterId and the text columns are optional, and
			// UserAnswer is compared without regard to case.
			String createX = "CREATE TABLE [UserNoteInfo] (  [NoteInfoID]\tinteger PRIMARY KEY AUTOINCREMENT NOT NULL,  [UserID]\tinteger NOT NULL,  \t[T_QuestioninfoID]\tinteger NOT NULL,  [CharpterId]\tinteger,  [CharpterName]\tvarchar(255),  [NoteContent]\tvarchar(500),  [UserAnswer]\tvarchar(50) COLLATE NOCASE  ); ";
			// Not inside a try, so if the CREATE itself fails, for example because the handle is
			// already closed, the exception reaches the caller.
			db.execSQL(createX);
		}
	}

	/**
	 * 手动执行更新视频id的操作
	 */
	public void updateVideoData() {
		// Collects fixed UPDATE statements, each setting CloudVideoID on the CourseInfoDetail rows
		// whose CourseInfoDetailName equals one given key. Rows with other names are untouched and
		// no row is inserted, so a key absent from the table is a silent no-op.
		List<String> strings = new ArrayList<>();
		String data = "update CourseInfoDetail set CloudVideoID ='12a811f8ced07c46c5598c9c488f90fb_1' where CourseInfoDetailName='0CB92317-521F-40B1-87F3-4099C0CC383E';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8cef8fcf44899c165e01564f9_1' where CourseInfoDetailName='0D6EFF91-9028-47FA-B9CC-696387FB5484';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce4f7b4f4c1e36c1ebffcbac_1' where CourseInfoDetailName='0DEB6D74-95DD-455C-B547-75096DB8CACE';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8cea164fb94700232cc59b943_1' where CourseInfoDetailName='0FCCB004-A73F-4CD2-8C9A-1D508908B777';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8cebe7c98126fd1cb8847ec63_1' where CourseInfoDetailName='1AB9029B-0C26-4A5C-B573-A041BBB7F4AF';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8cee53d023983cda6f2ca950e_1' where CourseInfoDetailName='1B76397E-27A8-4030-BC76-A939B9269DE7';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce3e11a5ebd5ee3dd5dd9025_1' where CourseInfoDetailName='2C6CFDB7-D843-4707-B730-4466F4B41330';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce713c8a799f9bcdab72ffc8_1' where CourseInfoDetailName='2DF3D075-405C-4451-AD95-53E973A6F638';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ceb11490c5baf9c6070c5ad2_1' where CourseInfoDetailName='2EBB8F8E-DA23-47FF-B69D-890C541A25E2';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce70a3356efbaaac23661018_1' where CourseInfoDetailName='3C2BAE62-4C8D-4D79-9A4F-2DCB7E3E2AD0';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce4a77b0aa0a3a799da53206_1' where CourseInfoDetailName='4AF1DB94-AC6A-4467-A945-9AD8D87CFB1C';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce0846c892fbe17fb69da666_1' where CourseInfoDetailName='4B2CA554-FED7-472A-A85A-D11759C3BD0F';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce5df727c8c9b7ca03ae58e2_1' where CourseInfoDetailName='5B0A0E22-6EEF-47EF-809F-161A4CC14259';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ceb65d62fda07180b5bbd033_1' where CourseInfoDetailName='5F517D43-1EEC-410D-8BC0-14BDC27A2260';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8cea56e7fffc0705bfc402819_1' where CourseInfoDetailName='6A5682A8-87C9-4DEF-B7CC-7E86849DBAAC';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8cef2ad86dcd02bea02161703_1' where CourseInfoDetailName='7BDA838B-6DD2-47D5-8026-7444010B66D7';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce0dd137433f9071afa8ff3e_1' where CourseInfoDetailName='7DA8EA03-D281-4B83-AA86-923DB122B321';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce18d31030cbed112fa6815b_1' where CourseInfoDetailName='8B6B179D-614A-44E3-8C4B-5F956DA4E65F';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ceaa5a250d1eeeb7c21b2f19_1' where CourseInfoDetailName='9E9E1437-154F-4CD3-BB65-E46FD6A05894';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce46ab0d906334e4a8800b4e_1' where CourseInfoDetailName='726E6090-5B39-4DFF-A2DE-9F0E428D773B';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ceb91db53202b691659dfe9b_1' where CourseInfoDetailName='646B690B-B055-46B9-A043-722B95A5B920';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8cef54e3d8f9d36082061a3d1_1' where CourseInfoDetailName='580E5020-344D-4F7C-A45C-6C4CCDEF29E5';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce328a607cfa3d94697c707f_1' where CourseInfoDetailName='521AAE47-EAC2-4FD0-A08F-52E5500D3614';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce6d86db3e869d0f22856a97_1' where CourseInfoDetailName='0374FD9A-1C36-4688-BF7E-FA741F3FE35B';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce4e9807bc0d9a16e4e42d3f_1' where CourseInfoDetailName='343A1CCF-C70F-4CAB-B5DC-5475E33DF05F';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce26e6bae8e800b326983392_1' where CourseInfoDetailName='290C8957-3A2E-4A7E-A538-66CA4C7CBA4A';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8cebc2c6688db2cc8bf4c6fa4_1' where CourseInfoDetailName='264C4AF7-17F2-4238-9D0C-D368E2B263BD';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce9399812778f5f5f6fe8a8e_1' where CourseInfoDetailName='186B508C-52DA-4D83-A8FC-DC38E613BF87';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce780c3b8ce10bdcd975d4c7_1' where CourseInfoDetailName='78C745B0-2638-4846-9F0A-3193EBE5368E';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce8d2fbd00f2dafa0411ca70_1' where CourseInfoDetailName='58B06DEF-6ADD-454A-AD97-DC25F0E09C95';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ced82ef75cf790ebf3b5f013_1' where CourseInfoDetailName='56AD9682-BA3D-435F-95FB-D300D916B9D0';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce566eec443b942f7f91c764_1' where CourseInfoDetailName='54D2FCCD-7616-46FD-8BE7-D9CD0547A72F';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce851cee49c2fede71cf8a39_1' where CourseInfoDetailName='051DA360-C868-461C-95EC-C429EFF81A1E';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce6bb8725e8352a615b13cf0_1' where CourseInfoDetailName='48CB558C-54A3-4158-BF9F-CA7E13CA1465';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce2fcaa762b394b989241c5a_1' where CourseInfoDetailName='39AB4409-F477-4211-8C75-6BE37F5B223D';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce25d457e658788333b64e92_1' where CourseInfoDetailName='21DE5E7C-9429-44F3-B172-3ED554B83392';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce005cff2a28c71042546a67_1' where CourseInfoDetailName='15DA02EF-3BC2-4971-8A9B-300316423AEE';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce94a1c5726f2928ccd6c7f5_1' where CourseInfoDetailName='13B4B39C-8738-46B0-8E79-EE20B28944CC';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce0d5d52540c01eaeabc509b_1' where CourseInfoDetailName='9F6BDCFF-3ED9-4AF4-B05A-4E155F9A4433';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8cec0e23c56b29cf193b840fe_1' where CourseInfoDetailName='AEE1E868-2E0E-4961-97E8-05A74F04A90C';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8cebc550da8288164c216121b_1' where CourseInfoDetailName='AE8E93D6-04E0-4688-B9CE-441D64BBC44E';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce660a30106487fbaed20bd8_1' where CourseInfoDetailName='A453321C-4E3B-400C-A6FC-5F653A0AD6EA';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce31a758081ab016d54f2d8b_1' where CourseInfoDetailName='A4296E1B-F3D9-466E-8DBA-04D407C74C93';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce63db755f9dca1c627f8744_1' where CourseInfoDetailName='A49B4AA1-0413-4627-B3C3-44C69929573B';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce22dca6842b4a74d7723a8d_1' where CourseInfoDetailName='A8E47538-BFDF-4ECE-9F91-465CA5E09B8E';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce8c57a0359477d9a1d7bb3a_1' where CourseInfoDetailName='A8C4DA49-77B5-4116-865B-EA1C6B44EED6';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce8b5b4ca78d699417804074_1' where CourseInfoDetailName='8828403B-29DE-4B0E-876E-440543151268';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce1773a595b5c3ca51f01b95_1' where CourseInfoDetailName='837094B5-4799-4E99-A585-675BB7D97BCB';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8cedbe60634188ea45478d1e0_1' where CourseInfoDetailName='229486A9-4AF0-4043-B093-F38927341483';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ceb1dc0e6c294d8e8dc94b80_1' where CourseInfoDetailName='87189EF5-A6AB-4BC2-B120-0A3D5EE54230';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8cec6884bf46b82710055c753_1' where CourseInfoDetailName='66795BA5-2C10-4B7B-A49D-56AD4D00AFD8';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce301ebc5e9d7e6573b55907_1' where CourseInfoDetailName='59112D2F-38A1-485E-A2EC-5DB46C5C4E22';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce298470811e11b3fe696d9f_1' where CourseInfoDetailName='30308DAC-922B-4CDE-B696-11369B119D9A';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce6bf475239a7e523d94bfef_1' where CourseInfoDetailName='24226D5D-0A23-4BD4-BBE0-1B7778259526';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce7e2fb1030c583c928d66c7_1' where CourseInfoDetailName='18264B17-2E56-46FD-9246-76172AEBD8A9';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce0f97df092d2fa39af088ac_1' where CourseInfoDetailName='2353EDF0-7270-40EC-A417-05D2F365F4E9';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce84c41c6f731c96e83eada3_1' where CourseInfoDetailName='989FF751-A797-464A-BEED-4A3B036EEE05';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce4e3eb8c0d77f0eb804c41b_1' where CourseInfoDetailName='847DFB0E-1BCB-4A90-B04B-22F4E2A27948';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce3b20f12a80f3a6d6044abb_1' where CourseInfoDetailName='802F0B78-EECD-49A1-B474-23A0212875D3';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ceeb000ed1310f83dfc22886_1' where CourseInfoDetailName='FBC87546-2357-4545-A541-DA9E400A3562';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce084cbba7feb391a1daaa06_1' where CourseInfoDetailName='F67391E5-EF38-4E35-8EC9-ECF58E8DCC77';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ceba0a55070f9c455e4174e3_1' where CourseInfoDetailName='F99BDB84-69EC-4CD6-899F-9ADF1BE50CFF';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce025612404f69f0c7186b7e_1' where CourseInfoDetailName='F8FCC773-D392-4760-A8D3-C2F80003E868';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce06b604fd05fae6e3912464_1' where CourseInfoDetailName='F5AB5175-F945-4B94-A721-566585A39B42';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8cebabaab39e84023447485cf_1' where CourseInfoDetailName='EFDE1228-9E02-49AB-9C00-9476FCA98354';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce85f069bf3c1425d9bc4e0a_1' where CourseInfoDetailName='EFD2F645-EADA-4C07-93DB-565D3FF5E873';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce7091b1dad31018286ed5b1_1' where CourseInfoDetailName='E6033CF9-E980-4CBB-B78F-C6B9EF284C57';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce8e7c0cf5a24dca2ccdef9f_1' where CourseInfoDetailName='E173E266-5509-478B-8462-7EE3E5811B79';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8cedb641d18cefb526f4729fa_1' where CourseInfoDetailName='E88CA70A-B070-46CA-898F-19D244533C78';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce569c3abcb19b9a6a4c0df7_1' where CourseInfoDetailName='DD28FFDC-F1E0-4559-983E-0790F259C3DE';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce54bdfeae3045ecbc2fea14_1' where CourseInfoDetailName='CD4B844A-1E59-4746-89E7-528CEC9E5216';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8cee8f9976fb9f5dd2d0d8fdd_1' where CourseInfoDetailName='CC9077D3-FC18-4194-9143-18F65DB1E2FB';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce58590ebb8fcda4daa93eed_1' where CourseInfoDetailName='C463A225-DECA-4853-8923-70272C4EB2DF';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8cef645768c5039bdc3f8cc98_1' where CourseInfoDetailName='C9DA8EE4-A02B-48EE-9189-17369ECE54D2';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce7bec76cbdede61512c3805_1' where CourseInfoDetailName='BEB29E45-3282-4832-96B8-6070E0C9EEA8';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce30c7b19cb1a955511359e1_1' where CourseInfoDetailName='BBCB4704-D473-445B-B27C-1169C407AB11';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce9cd82a31abe0c55a5b9e85_1' where CourseInfoDetailName='B19C6670-881C-416A-8689-99AE8EC29293';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce720e6403bde48feb54d6e4_1' where CourseInfoDetailName='B9FED5B9-B95E-4002-AEAB-2F1073F275E0';";
		strings.add(data);
		data = "update CourseInfoDetail set CloudVideoID ='12a811f8ce4b5b72f0feb87b8968392a_1' where CourseInfoDetailName='B6D68CB8-494A-433B-A99D-4205D9EF3C07';";
		strings.add(data);

		// Runs the statements one by one in list order with no explicit transaction, so each is
		// committed on its own. If one throws, the loop ends there: earlier updates stay applied
		// and later ones are not run. Running the whole method again is harmless because each
		// statement sets a fixed value. The success message is logged once per statement.
		try {
			for (int i = 0; i < strings.size(); i++) {
				data = strings.get(i);
				db.execSQL(data);
				Logger.e("DJY", "更新视频信息成功");
			}
		} catch (SQLException e) {
			e.printStackTrace();
			Logger.e("DJY", "更新视频信息失败");
		}
	}

	//--------------------------以下为得到所有数据的方法---------------------------------------

	public ArrayList<ConsumRecordInfo> getAllConsumRecordData() {

		// Reads every row of ConsumRecordInfo into entities. Each of the seven columns is fetched
		// with getString, so numeric columns arrive as text and SQL NULL as null. An empty table
		// yields an empty list.
		ArrayList<ConsumRecordInfo> infos = new ArrayList<>();
		Cursor cursor = null;
		try {
			// A missing table makes rawQuery throw. A missing column makes getColumnIndex return
			// -1, so getString fails. Either way the catch closes the cursor and the rows read up
			// to that point are returned, possibly none.
			cursor = db.rawQuery("Select * from ConsumRecordInfo", null);

			// The cursor starts before the first row, so the first moveToNext lands on row 0 and
			// the loop ends when it returns false after the last row.
			while (cursor.moveToNext()) {
				ConsumRecordInfo info = new ConsumRecordInfo();

				// Every field is filled from a column lookup by name on each row, so the order of
				// columns in the table does not matter to the mapping.
				info.setConsumRecordInfoID(
						cursor.getString(cursor.getColumnIndex("ConsumRecordInfoID")
						));
				info.setUserName(
						cursor.getString(cursor.getColumnIndex("UserName"))
				);
				info.setOrderValue(
						cursor.getString(cursor.getColumnIndex("orderValue")));
				info.setPackage_id(
						cursor.getString(cursor.getColumnIndex("package_id")));
				info.setPackage_name(
						cursor.getString(cursor.getColumnIndex("package_name")));
				info.setPrice(
						cursor.getString(cursor.getColumnIndex("price")));
				info.setS_Status(
						cursor.getString(cursor.getColumnIndex("S_Status")));

				infos.add(info);
			}
			// Closed here on the success path; the catch closes it on the failure path, so the
			// cursor is released in both cases.
			cursor.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			e.printStackTrace();
		}
		// The returned list is never null; getAllData stores it under CONSUM_RECORD.
		return infos;
	}

	public ArrayList<PaperUseInfo> getAllPaperUseData() {
		// Reads all rows of PaperUseInfo, copying twelve columns, scores, times and counts
		// included, as strings. Nothing is parsed, so a REAL score of 85.5 comes back as the text
		// 85.5.
		ArrayList<PaperUseInfo> infos = new ArrayList<>();
		Cursor cursor = null;
		try {
			// Same failure rule as the other readers: a missing table or column ends in the catch,
			// and the partial list is still returned.
			cursor = db.rawQuery("Select * from PaperUseInfo", null);

			while (cursor.moveToNext()) {
				PaperUseInfo info = new PaperUseInfo();

				info.setPaperUseInfoID(
						cursor.getString(cursor.getColumnIndex("PaperUseInfoID")));
				info.setPaperInfoID(
						cursor.getString(cursor.getColumnIndex("PaperInfoID")));
				info.setStudentInfoID(
						cursor.getString(cursor.getColumnIndex("StudentInfoID")));
				info.setPaperUseDate(
						cursor.getString(cursor.getColumnIndex("PaperUseDate")));
				info.setExamScore(
						cursor.getString(cursor.getColumnIndex("ExamScore")));
				info.setExamUseTime(
						cursor.getString(cursor.getColumnIndex("ExamUseTime")));
				info.setExamsTotalNum(
						cursor.getString(cursor.getColumnIndex("ExamsTotalNum")));
				info.setExamsRightNum(
						cursor.getString(cursor.getColumnIndex("ExamsRightNum")));
				info.setExamsErrorNum(
						cursor.getString(cursor.getColumnIndex("ExamsErrorNum")));
				info.setExamsUndoneNum(
						cursor.getString(cursor.getColumnIndex("ExamsUndoneNum")));
				info.setExamsAverage(
						cursor.getString(cursor.getColumnIndex("ExamsAverage")));
				info.setIsFinish(
						cursor.getString(cursor.getColumnIndex("IsFinish")));

				infos.add(info);
			}
			cursor.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			e.printStackTrace();
		}
		// getAllData stores this list under PAPER_USE.
		return infos;

	}

	public ArrayList<StudentExamInfo> getAllStudentExamData() {

		// Reads StudentExamInfo rows. The score is looked up under the lower-case name getScore,
		// and insertAllStudentExamData writes it back under the same name, so a round trip keeps
		// that column.
		ArrayList<StudentExamInfo> infos = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("Select * from StudentExamInfo", null);

			while (cursor.moveToNext()) {
				StudentExamInfo info = new StudentExamInfo();

				info.setStudentExamInfoID(
						cursor.getString(cursor.getColumnIndex("StudentExamInfoID")));
				info.setPaperUseInfoID(
						cursor.getString(cursor.getColumnIndex("PaperUseInfoID")));
				info.setI_QuestionInfoID(
						cursor.getString(cursor.getColumnIndex("I_QuestionInfoID")));
				info.setStudentAnswer(
						cursor.getString(cursor.getColumnIndex("StudentAnswer")));
				info.setGetScore(
						cursor.getString(cursor.getColumnIndex("getScore")));
				info.setQueStatus(
						cursor.getString(cursor.getColumnIndex("QueStatus")));
				info.setUseTime(
						cursor.getString(cursor.getColumnIndex("UseTime"))
				);
				infos.add(info);
			}
			cursor.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			e.printStackTrace();
		}
		// getAllData stores this list under STUDENT_EXAM.
		return infos;
	}

	public ArrayList<T_ChapterExamInfo> getAllChapterExamData() {

		// Reads T_ChapterExamInfo rows, thirteen columns each. The query has no ORDER BY, so rows
		// come in whatever order SQLite returns, as in every reader here.
		ArrayList<T_ChapterExamInfo> infos = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("Select * from T_ChapterExamInfo", null);

			while (cursor.moveToNext()) {
				T_ChapterExamInfo info = new T_ChapterExamInfo();

				// The key ChapterExamInfoID is copied as a string like every other field, so the
				// entity carries the key as text rather than as a number.
				info.setChapterExamInfoID(
						cursor.getString(cursor.getColumnIndex("ChapterExamInfoID")));
				info.setUserID(
						cursor.getString(cursor.getColumnIndex("UserID"))
				);
				info.setT_QuestionID(
						cursor.getString(cursor.getColumnIndex("T_QuestionID"))
				);
				info.setI_ChapterID(
						cursor.getString(cursor.getColumnIndex("I_ChapterID"))
				);
				info.setQueStatus(
						cursor.getString(cursor.getColumnIndex("QueStatus"))
				);
				// Counts such as ErrorNum and RightNum are read as strings: an INTEGER value 3
				// comes back as "3" and NULL as null, so any caller needing a number must parse
				// it.
				info.setErrorNum(
						cursor.getString(cursor.getColumnIndex("ErrorNum"))
				);
				info.setRightNum(
						cursor.getString(cursor.getColumnIndex("RightNum"))
				);
				info.setUserAnswer(
						cursor.getString(cursor.getColumnIndex("UserAnswer"))
				);
				info.setGetScore(
						cursor.getString(cursor.getColumnIndex("GetScore"))
				);
				info.setI_KenID(
						cursor.getString(cursor.getColumnIndex("I_KenID"))
				);
				info.setI_SubjectID(
						cursor.getString(cursor.getColumnIndex("I_SubjectID"))
				);
				info.setI_QuetypeName(
						cursor.getString(cursor.getColumnIndex("I_QuetypeName"))
				);
				info.setUseTime(
						cursor.getString(cursor.getColumnIndex("UseTime"))
				);
				infos.add(info);
			}
			cursor.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			e.printStackTrace();
		}
		// getAllData stores this list under CHAPTER_EXAM.
		return infos;
	}

	public ArrayList<T_ChapterMasterDegree> getAllChapterMasterData() {
		// Reads T_ChapterMasterDegree with only four columns per row: the row key, user, chapter
		// and MasterDegree, all as strings.
		ArrayList<T_ChapterMasterDegree> infos = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("Select * from T_ChapterMasterDegree", null);

			while (cursor.moveToNext()) {
				T_ChapterMasterDegree info = new T_ChapterMasterDegree();

				info.setChapterMasterId(
						cursor.getString(cursor.getColumnIndex("ChapterMasterId"))
				);
				info.setUserID(
						cursor.getString(cursor.getColumnIndex("UserID"))
				);
				info.setI_ChapterID(
						cursor.getString(cursor.getColumnIndex("I_ChapterID"))
				);
				info.setMasterDegree(
						cursor.getString(cursor.getColumnIndex("MasterDegree"))
				);

				infos.add(info);
			}
			cursor.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			e.printStackTrace();
		}
		return infos;
	}

	public ArrayList<ErrorDiffInfo> getAllErrorDiffData() {
		// Reads the table T_ErrorDiffInfo into ErrorDiffInfo entities. The table name differs from
		// the entity name, and insertAllErrorDiffData writes to the same T_ErrorDiffInfo, so a
		// rename must change both methods.
		ArrayList<ErrorDiffInfo> infos = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("Select * from T_ErrorDiffInfo", null);

			while (cursor.moveToNext()) {
				ErrorDiffInfo info = new ErrorDiffInfo();

				info.setErrorDiffInfoID(
						cursor.getString(cursor.getColumnIndex("ErrorDiffInfoID"))
				);
				info.setUserID(
						cursor.getString(cursor.getColumnIndex("UserID"))
				);
				info.setT_QuestionID(
						cursor.getString(cursor.getColumnIndex("T_QuestionID"))
				);
				info.setQueStatus(
						cursor.getString(cursor.getColumnIndex("QueStatus"))
				);
				info.setErrorNum(
						cursor.getString(cursor.getColumnIndex("ErrorNum"))
				);
				info.setRightNum(
						cursor.getString(cursor.getColumnIndex("RightNum"))
				);
				info.setUserAnswer(
						cursor.getString(cursor.getColumnIndex("UserAnswer"))
				);
				info.setSelectNum(
						cursor.getString(cursor.getColumnIndex("SelectNum"))
				);

				infos.add(info);
			}
			cursor.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			e.printStackTrace();
		}
		return infos;
	}

	public ArrayList<T_Message> getAllMessageData() {
		// Reads T_Message rows, including title, body text, WebUrl and MessageTime, as stored
		// strings. No date parsing is done, so MessageTime keeps its stored format when written
		// back.
		ArrayList<T_Message> infos = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("Select * from T_Message", null);

			while (cursor.moveToNext()) {
				T_Message info = new T_Message();

				info.setMessageID(
						cursor.getString(cursor.getColumnIndex("MessageID"))
				);
				info.setMessageTitle(
						cursor.getString(cursor.getColumnIndex("MessageTitle"))
				);
				info.setMessageContext(
						cursor.getString(cursor.getColumnIndex("MessageContext"))
				);
				info.setWebUrl(
						cursor.getString(cursor.getColumnIndex("WebUrl"))
				);
				info.setMessageType(
						cursor.getString(cursor.getColumnIndex("MessageType"))
				);
				info.setUserName(
						cursor.getString(cursor.getColumnIndex("UserName"))
				);
				info.setMessageTime(
						cursor.getString(cursor.getColumnIndex("MessageTime"))
				);

				infos.add(info);
			}
			cursor.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			e.printStackTrace();
		}
		return infos;
	}

	public ArrayList<T_MessageDetail> getAllMessageDetailData() {
		// Reads T_MessageDetail rows, four columns each. Like the other readers, it queries one
		// table with no join, so rows come back exactly as stored.
		ArrayList<T_MessageDetail> infos = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("Select * from T_MessageDetail", null);

			while (cursor.moveToNext()) {
				T_MessageDetail info = new T_MessageDetail();

				info.setMessageDetailID(
						cursor.getString(cursor.getColumnIndex("MessageDetailID"))
				);
				info.setMessageID(
						cursor.getString(cursor.getColumnIndex("MessageID"))
				);
				info.setUserName(
						cursor.getString(cursor.getColumnIndex("UserName"))
				);
				info.setIsDelete(
						cursor.getString(cursor.getColumnIndex("IsDelete"))
				);

				infos.add(info);
			}
			cursor.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			e.printStackTrace();
		}
		return infos;
	}

	public ArrayList<T_PaperUseDtlInfo> getAllPaperUserDtlData() {
		// Reads T_PaperUseDtlInfo. The method name says PaperUser while the writer is
		// insertPaperUseDtlData; getAllData and insertAllData pair them through the PAPER_USE_DTL
		// key.
		ArrayList<T_PaperUseDtlInfo> infos = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("Select * from T_PaperUseDtlInfo", null);

			while (cursor.moveToNext()) {
				T_PaperUseDtlInfo info = new T_PaperUseDtlInfo();

				info.setPaperUseDtlInfoID(
						cursor.getString(cursor.getColumnIndex("PaperUseDtlInfoID"))
				);
				info.setPaperUseInfoId(
						cursor.getString(cursor.getColumnIndex("PaperUseInfoId"))
				);
				info.setI_ChapterName(
						cursor.getString(cursor.getColumnIndex("I_ChapterName"))
				);
				info.setI_ChapterID(
						cursor.getString(cursor.getColumnIndex("I_ChapterID"))
				);
				info.setI_ChapterToalNum(
						cursor.getString(cursor.getColumnIndex("I_ChapterToalNum"))
				);
				info.setI_ChapterRightNum(
						cursor.getString(cursor.getColumnIndex("I_ChapterRightNum"))
				);
				info.setI_ChapterRightDegree(
						cursor.getString(cursor.getColumnIndex("I_ChapterRightDegree"))
				);

				infos.add(info);
			}
			cursor.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			e.printStackTrace();
		}
		return infos;
	}

	public ArrayList<T_SelectionChapter> getAllSelectionChapterData() {
		// Reads T_SelectionChapter rows. The IsSelect flag is copied as its stored text rather
		// than converted to a boolean.
		ArrayList<T_SelectionChapter> infos = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("Select * from T_SelectionChapter", null);

			while (cursor.moveToNext()) {
				T_SelectionChapter info = new T_SelectionChapter();

				info.setSelectionChapterId(
						cursor.getString(cursor.getColumnIndex("SelectionChapterId"))
				);
				info.setUserId(
						cursor.getString(cursor.getColumnIndex("UserId"))
				);
				info.setI_ChapterID(
						cursor.getString(cursor.getColumnIndex("I_ChapterID"))
				);
				info.setChapterName(
						cursor.getString(cursor.getColumnIndex("ChapterName"))
				);
				info.setIsSelect(
						cursor.getString(cursor.getColumnIndex("IsSelect"))
				);
				info.setI_SubjectId(
						cursor.getString(cursor.getColumnIndex("I_SubjectId"))
				);

				infos.add(info);
			}
			cursor.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			e.printStackTrace();
		}
		return infos;
	}

	public ArrayList<T_SelectionNum> getAllSelectionNumData() {
		// Reads T_SelectionNum rows, five columns each. TrainNum and TrainTime are copied as text
		// without parsing.
		ArrayList<T_SelectionNum> infos = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("Select * from T_SelectionNum", null);

			while (cursor.moveToNext()) {
				T_SelectionNum info = new T_SelectionNum();

				info.setSelectionNumId(
						cursor.getString(cursor.getColumnIndex("SelectionNumId"))
				);
				info.setUserId(
						cursor.getString(cursor.getColumnIndex("UserId"))
				);
				info.setI_SubjectID(
						cursor.getString(cursor.getColumnIndex("I_SubjectID"))
				);
				info.setTrainNum(
						cursor.getString(cursor.getColumnIndex("TrainNum"))
				);
				info.setTrainTime(
						cursor.getString(cursor.getColumnIndex("TrainTime"))
				);

				infos.add(info);
			}
			cursor.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			e.printStackTrace();
		}
		return infos;
	}

	public ArrayList<T_SelectionSection> getAllSelectionSectionData() {
		// Reads T_SelectionSection rows. IsFinish is copied as stored text, the same way as
		// PaperUseInfo's IsFinish.
		ArrayList<T_SelectionSection> infos = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("Select * from T_SelectionSection", null);

			while (cursor.moveToNext()) {
				T_SelectionSection info = new T_SelectionSection();

				info.setSelectionId(
						cursor.getString(cursor.getColumnIndex("SelectionId"))
				);
				info.setUserId(
						cursor.getString(cursor.getColumnIndex("UserId"))
				);
				info.setI_ChapterID(
						cursor.getString(cursor.getColumnIndex("I_ChapterID"))
				);
				info.setSectionName(
						cursor.getString(cursor.getColumnIndex("SectionName"))
				);
				info.setIsFinish(
						cursor.getString(cursor.getColumnIndex("IsFinish"))
				);
				info.setI_SubjectId(
						cursor.getString(cursor.getColumnIndex("I_SubjectId"))
				);

				infos.add(info);
			}
			cursor.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			e.printStackTrace();
		}
		return infos;
	}

	public ArrayList<UserNoteInfo> getAllUserNoteData() {
		// Reads UserNoteInfo, the table checkUserNoteTable creates when missing. Running that
		// check first means this query finds the table even on a database that lacked it, so an
		// empty result comes from an empty table rather than from the failure path.
		ArrayList<UserNoteInfo> infos = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("Select * from UserNoteInfo", null);

			while (cursor.moveToNext()) {
				UserNoteInfo info = new UserNoteInfo();

				info.setNoteInfoID(
						cursor.getString(cursor.getColumnIndex("NoteInfoID"))
				);
				info.setUserID(
						cursor.getString(cursor.getColumnIndex("UserId"))
				);
				info.setT_QuestioninfoID(
						cursor.getString(cursor.getColumnIndex("T_QuestioninfoID"))
				);
				info.setCharpterId(
						cursor.getString(cursor.getColumnIndex("CharpterId"))
				);
				info.setCharpterName(
						cursor.getString(cursor.getColumnIndex("CharpterName"))
				);
				info.setNoteContent(
						cursor.getString(cursor.getColumnIndex("NoteContent"))
				);
				info.setUserAnswer(
						cursor.getString(cursor.getColumnIndex("UserAnswer"))
				);
				infos.add(info);
			}
			cursor.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			e.printStackTrace();
		}
		return infos;
	}

	/**
	 * 得到数据库里所有的数据，之后关闭数据库
	 * 
	 * @return
	 */
	public Map<String, List<?>> getAllData() {

		// The thirteen reads run in a fixed order on the open handle. Each reader catches its own
		// errors, so a missing table puts an empty list under its key and the remaining tables are
		// still read. Every key is always present in the result.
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

		// Closed after all reads and before returning. The map holds plain entity lists, so it
		// stays usable after the database is closed, but this instance cannot query again.
		closeDB();
		return map;
	}

	//-----------------------------------以下为插入数据方法------------------------------------------

	public void insertAllConsumRecordData(ArrayList<ConsumRecordInfo> infos) {
		// Writes rows only when VailableHelper.isNotEmptyList accepts the list; otherwise the
		// method returns without touching the database.
		if (VailableHelper.isNotEmptyList(infos)) {
			// One ContentValues is reused for all rows and cleared after each insert, so no value
			// from one row is carried into the next.
			ContentValues cv = new ContentValues();

			for (ConsumRecordInfo info : infos) {
				// The stored ID is copied too, so the new row keeps its original key. If that
				// column is a primary key and the target already holds the same value, that row's
				// insert fails.
				cv.put("ConsumRecordInfoID", info.getConsumRecordInfoID());
				cv.put("UserName", info.getUserName());
				cv.put("orderValue", info.getOrderValue());
				cv.put("package_id", info.getPackage_id());
				cv.put("package_name", info.getPackage_name());
				cv.put("price", info.getPrice());
				cv.put("S_Status", info.getS_Status());

				// The nullColumnHack is null. SQLiteDatabase.insert reports failure by returning
				// -1 instead of throwing, and the result is not checked, so a rejected row is
				// skipped and the loop carries on. No transaction wraps the loop, so each row is
				// committed separately.
				db.insert("ConsumRecordInfo", null, cv);

				cv.clear();
			}
		}
	}

	public void insertAllPaperUseData(ArrayList<PaperUseInfo> infos) {
		// Copies PaperUseInfo rows back under the same twelve column names that getAllPaperUseData
		// reads, with the same one-insert-per-row behaviour.
		if (VailableHelper.isNotEmptyList(infos)) {
			ContentValues cv = new ContentValues();

			for (PaperUseInfo info : infos) {
				cv.put("PaperUseInfoID", info.getPaperUseInfoID());
				cv.put("PaperInfoID", info.getPaperInfoID());
				cv.put("StudentInfoID", info.getStudentInfoID());
				cv.put("PaperUseDate", info.getPaperUseDate());
				cv.put("ExamScore", info.getExamScore());
				cv.put("ExamUseTime", info.getExamUseTime());
				cv.put("ExamsTotalNum", info.getExamsTotalNum());
				cv.put("ExamsRightNum", info.getExamsRightNum());
				cv.put("ExamsErrorNum", info.getExamsErrorNum());
				cv.put("ExamsUndoneNum", info.getExamsUndoneNum());
				cv.put("ExamsAverage", info.getExamsAverage());
				cv.put("IsFinish", info.getIsFinish());

				// Rows are inserted in list order. insertAllData runs this second, after the
				// consumption records and before the student exam rows.
				db.insert("PaperUseInfo", null, cv);

				cv.clear();
			}
		}

	}

	public void insertAllStudentExamData(ArrayList<StudentExamInfo> infos) {
		// Writes StudentExamInfo rows. The values are the strings read earlier, so SQLite applies
		// each target column's type affinity; text such as "3" becomes the integer 3 in an INTEGER
		// column.
		if (VailableHelper.isNotEmptyList(infos)) {
			ContentValues cv = new ContentValues();

			for (StudentExamInfo info : infos) {
				cv.put("StudentExamInfoID", info.getStudentExamInfoID());
				cv.put("PaperUseInfoID", info.getPaperUseInfoID());
				cv.put("I_QuestionInfoID", info.getI_QuestionInfoID());
				cv.put("StudentAnswer", info.getStudentAnswer());
				cv.put("getScore", info.getGetScore());
				cv.put("QueStatus", info.getQueStatus());
				cv.put("UseTime", info.getUseTime());

				db.insert("StudentExamInfo", null, cv);

				cv.clear();
			}
		}

	}

	public void insertAllChapterExamData(ArrayList<T_ChapterExamInfo> infos) {
		// Writes T_ChapterExamInfo rows, thirteen values each. As in every writer, a null field is
		// stored as SQL NULL; a NOT NULL column would reject it, and insert would skip the row.
		if (VailableHelper.isNotEmptyList(infos)) {
			ContentValues cv = new ContentValues();

			for (T_ChapterExamInfo info : infos) {
				cv.put("ChapterExamInfoID", info.getChapterExamInfoID());
				cv.put("UserID", info.getUserID());
				cv.put("T_QuestionID\t", info.getT_QuestionID());
				cv.put("I_ChapterID", info.getI_ChapterID());
				cv.put("QueStatus", info.getQueStatus());
				cv.put("ErrorNum", info.getErrorNum());
				cv.put("RightNum", info.getRightNum());
				cv.put("UserAnswer", info.getUserAnswer());
				cv.put("GetScore", info.getGetScore());
				cv.put("I_KenID", info.getI_KenID());
				cv.put("I_SubjectID", info.getI_SubjectID());
				cv.put("I_QuetypeName", info.getI_QuetypeName());
				cv.put("UseTime", info.getUseTime());

				db.insert("T_ChapterExamInfo", null, cv);

				cv.clear();
			}
		}
	}

	public void insertAllChapterMasterData(ArrayList<T_ChapterMasterDegree> infos) {
		// Writes T_ChapterMasterDegree rows, four values each, under the names
		// getAllChapterMasterData reads.
		if(VailableHelper.isNotEmptyList(infos)){
			ContentValues cv = new ContentValues();

			for(T_ChapterMasterDegree info:infos){
				cv.put("ChapterMasterId",info.getChapterMasterId());
				cv.put("UserID",info.getUserID());
				cv.put("I_ChapterID",info.getI_ChapterID());
				cv.put("MasterDegree",info.getMasterDegree());

				db.insert("T_ChapterMasterDegree",null,cv);

				cv.clear();
			}
		}
	}

	public void insertAllErrorDiffData(ArrayList<ErrorDiffInfo> infos) {
		// Writes back to T_ErrorDiffInfo, the same table getAllErrorDiffData reads, with eight
		// values per row.
		if(VailableHelper.isNotEmptyList(infos)){
			ContentValues cv = new ContentValues();

			for(ErrorDiffInfo info:infos){
				cv.put("ErrorDiffInfoID",info.getErrorDiffInfoID());
				cv.put("UserID",info.getUserID());
				cv.put("T_QuestionID",info.getT_QuestionID());
				cv.put("QueStatus",info.getQueStatus());
				cv.put("ErrorNum",info.getErrorNum());
				cv.put("RightNum",info.getRightNum());
				cv.put("UserAnswer",info.getUserAnswer());
				cv.put("SelectNum",info.getSelectNum());

				db.insert("T_ErrorDiffInfo",null,cv);

				cv.clear();
			}
		}

	}

	public void insertAllMessageData(ArrayList<T_Message> infos) {
		// Writes T_Message rows. MessageTime and WebUrl go back as the same text that was read.
		if(VailableHelper.isNotEmptyList(infos)){
			ContentValues cv = new ContentValues();

			for(T_Message info:infos){
				cv.put("MessageID",info.getMessageID());
				cv.put("MessageTitle",info.getMessageTitle());
				cv.put("MessageContext",info.getMessageContext());
				cv.put("WebUrl",info.getWebUrl());
				cv.put("MessageType",info.getMessageType());
				cv.put("UserName",info.getUserName());
				cv.put("MessageTime",info.getMessageTime());

				db.insert("T_Message",null,cv);

				cv.clear();
			}
		}
	}

	public void insertAllMessageDtailData(ArrayList<T_MessageDetail> infos) {
		// Writes T_MessageDetail rows. insertAllData calls this right after insertAllMessageData,
		// so T_Message is filled before T_MessageDetail.
		if(VailableHelper.isNotEmptyList(infos)){
			ContentValues cv = new ContentValues();

			for(T_MessageDetail info:infos){
				cv.put("MessageDetailID",info.getMessageDetailID());
				cv.put("MessageID",info.getMessageID());
				cv.put("UserName",info.getUserName());
				cv.put("IsDelete",info.getIsDelete());

				db.insert("T_MessageDetail",null,cv);

				cv.clear();
			}
		}
	}

	public void insertPaperUseDtlData(ArrayList<T_PaperUseDtlInfo> infos) {
		// Writes T_PaperUseDtlInfo rows, seven values each. insertAllData calls it for the
		// PAPER_USE_DTL key, after the message tables.
		if(VailableHelper.isNotEmptyList(infos)){
			ContentValues cv = new ContentValues();

			for(T_PaperUseDtlInfo info:infos){
				cv.put("PaperUseDtlInfoID",info.getPaperUseDtlInfoID());
				cv.put("PaperUseInfoId",info.getPaperUseInfoId());
				cv.put("I_ChapterName",info.getI_ChapterName());
				cv.put("I_ChapterID",info.getI_ChapterID());
				cv.put("I_ChapterToalNum",info.getI_ChapterToalNum());
				cv.put("I_ChapterRightNum",info.getI_ChapterRightNum());
				cv.put("I_ChapterRightDegree",info.getI_ChapterRightDegree());

				db.insert("T_PaperUseDtlInfo",null,cv);

				cv.clear();
			}
		}
	}

	public void insertSelectionChapterData(ArrayList<T_SelectionChapter> infos) {
		// Writes T_SelectionChapter rows, six values each, with IsSelect stored as the text it was
		// read as.
		if(VailableHelper.isNotEmptyList(infos)){
			ContentValues cv = new ContentValues();

			for(T_SelectionChapter info:infos){
				cv.put("SelectionChapterId",info.getSelectionChapterId());
				cv.put("UserId",info.getUserId());
				cv.put("I_ChapterID",info.getI_ChapterID());
				cv.put("ChapterName",info.getChapterName());
				cv.put("IsSelect",info.getIsSelect());
				cv.put("I_SubjectId",info.getI_SubjectId());

				db.insert("T_SelectionChapter",null,cv);

				cv.clear();
			}
		}
	}

	public void insertSelectionNumData(ArrayList<T_SelectionNum> infos) {
		// Writes T_SelectionNum rows, five values each.
		if(VailableHelper.isNotEmptyList(infos)){
			ContentValues cv = new ContentValues();

			for(T_SelectionNum info:infos){
				cv.put("SelectionNumId",info.getSelectionNumId());
				cv.put("UserId",info.getUserId());
				cv.put("I_SubjectID",info.getI_SubjectID());
				cv.put("TrainNum",info.getTrainNum());
				cv.put("TrainTime",info.getTrainTime());

				db.insert("T_SelectionNum",null,cv);

				cv.clear();
			}
		}
	}

	public void insertSelectionSectionData(ArrayList<T_SelectionSection> infos) {
		// Writes T_SelectionSection rows, six values each.
		if(VailableHelper.isNotEmptyList(infos)){
			ContentValues cv = new ContentValues();

			for(T_SelectionSection info:infos){
				cv.put("SelectionId",info.getSelectionId());
				cv.put("UserId\t",info.getUserId());
				cv.put("I_ChapterID\t",info.getI_ChapterID());
				cv.put("SectionName",info.getSectionName());
				cv.put("IsFinish",info.getIsFinish());
				cv.put("I_SubjectId",info.getI_SubjectId());

				db.insert("T_SelectionSection",null,cv);

				cv.clear();
			}
		}

	}

	public void insertUserNoteData(ArrayList<UserNoteInfo> infos) {
		// Writes UserNoteInfo rows with NoteInfoID supplied explicitly. When the table has the
		// schema from checkUserNoteTable, SQLite does not assign the key for these rows, and an ID
		// already present makes that row's insert fail.
		if(VailableHelper.isNotEmptyList(infos)){
			ContentValues cv = new ContentValues();

			for(UserNoteInfo info:infos){
				cv.put("NoteInfoID",info.getNoteInfoID());
				cv.put("UserId\t",info.getUserID());
				cv.put("T_QuestioninfoID",info.getT_QuestioninfoID());
				cv.put("CharpterId",info.getCharpterId());
				cv.put("CharpterName",info.getCharpterName());
				cv.put("NoteContent",info.getNoteContent());
				cv.put("UserAnswer",info.getUserAnswer());

				db.insert("UserNoteInfo",null,cv);

				cv.clear();
			}
		}
	}

	/**
	 * 插入所有数据的方法，之后关闭数据库
	 */
	public void insertAllData(Map<String, List<?>> hasMap) {

		// Each list is fetched by key and cast without a type check. The cast only tests that the
		// value is an ArrayList, so a list holding the wrong entity type fails later with
		// ClassCastException inside the matching writer's loop. A missing key gives null, which
		// goes straight to the writer's isNotEmptyList check.
		ArrayList<ConsumRecordInfo> conReInfos = (ArrayList<ConsumRecordInfo>) hasMap.get(CONSUM_RECORD);
		insertAllConsumRecordData(conReInfos);
		ArrayList<PaperUseInfo> paperUseInfos = (ArrayList<PaperUseInfo>) hasMap.get(PAPER_USE);
		insertAllPaperUseData(paperUseInfos);
		ArrayList<StudentExamInfo> studentExamInfos = (ArrayList<StudentExamInfo>) hasMap.get(STUDENT_EXAM);
		insertAllStudentExamData(studentExamInfos);
		// Tables are written in the same order getAllData reads them. Each writer commits row by
		// row and nothing here catches exceptions, so one thrown by a writer ends the method
		// before closeDB and keeps the tables written so far.
		ArrayList<T_ChapterExamInfo> chapterExamInfos = (ArrayList<T_ChapterExamInfo>) hasMap.get(CHAPTER_EXAM);
		insertAllChapterExamData(chapterExamInfos);
		ArrayList<T_ChapterMasterDegree> chapterMasterInfos = (ArrayList<T_ChapterMasterDegree>) hasMap.get(CHAPTER_MASTER);
		insertAllChapterMasterData(chapterMasterInfos);
		ArrayList<ErrorDiffInfo> errorInfos = (ArrayList<ErrorDiffInfo>) hasMap.get(ERROR_DIFF);
		insertAllErrorDiffData(errorInfos);
		ArrayList<T_Message> messageInfos = (ArrayList<T_Message>) hasMap.get(MESSAGE);
		insertAllMessageData(messageInfos);
		ArrayList<T_MessageDetail> messageDtailInfos = (ArrayList<T_MessageDetail>) hasMap.get(MESSAGE_DTAIL);
		insertAllMessageDtailData(messageDtailInfos);
		ArrayList<T_PaperUseDtlInfo> paperUseDtlInfos = (ArrayList<T_PaperUseDtlInfo>) hasMap.get(PAPER_USE_DTL);
		insertPaperUseDtlData(paperUseDtlInfos);
		ArrayList<T_SelectionChapter> seleChaperInfos = (ArrayList<T_SelectionChapter>) hasMap.get(SELECTION_CHAPTER);
		insertSelectionChapterData(seleChaperInfos);
		ArrayList<T_SelectionNum> seleNumInfos = (ArrayList<T_SelectionNum>) hasMap.get(SELECTION_NUM);
		insertSelectionNumData(seleNumInfos);
		ArrayList<T_SelectionSection> seleSectionInfos = (ArrayList<T_SelectionSection>) hasMap.get(SELECTION_SECTION);
		insertSelectionSectionData(seleSectionInfos);
		ArrayList<UserNoteInfo> userNoteInfos = (ArrayList<UserNoteInfo>) hasMap.get(USER_NOTE);
		insertUserNoteData(userNoteInfos);


		// Closes after all thirteen writers; any further call needs a new getInstance.
		closeDB();
	}

	public String getV_ServerVer() {
		String serverVer;
		// Takes V_ServerVer from the row with the highest I_SAVCID. With rows keyed 1, 2 and 5,
		// the value comes from row 5.
		Cursor cursor = db.rawQuery("select V_ServerVer from T_serverandapk_ver_control order by I_SAVCID desc limit 1", null);
		// The moveToNext result is not checked, so the table must hold at least one row. On an
		// empty result, getString(0) throws and the exception reaches the caller.
		cursor.moveToNext();
		// Column 0 is V_ServerVer, the only column selected; a NULL value comes back as null.
		serverVer = cursor.getString(0);
		cursor.close();
		return serverVer;
	}

}

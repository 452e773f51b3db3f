/*
 * Provides every local read and write the app makes against one SQLite file, through a lazily
 * created singleton whose static handle all methods share until closeDB clears both. Catalogue
 * loaders turn joined rows into chapter, section and paper trees. Question loaders decrypt and
 * clean text, group or flatten complex questions, attach options and return a batch number. That
 * batch number is a PaperUseInfo or T_MStatisticInfo id created during loading, and it keys the
 * later answer, time and score updates, which also drive the wrong/hard status in T_ErrorDiffInfo.
 * Other methods export that status for upload, bulk-load reference data, and serve messages,
 * notes, selections, orders and reports.
 */
package wyk8.com.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import wyk8.com.entity.ChapterDto;
import wyk8.com.entity.ChapterInfo;
import wyk8.com.entity.ChapterNote;
import wyk8.com.entity.ChapterQueInfoDto;
import wyk8.com.entity.ColligateInfo;
import wyk8.com.entity.ColligateTableScoreInfo;
import wyk8.com.entity.CompetencyAssessExamSuggest;
import wyk8.com.entity.KenKnowledgeInfoDto;
import wyk8.com.entity.KenSectionInfo;
import wyk8.com.entity.MessageDto;
import wyk8.com.entity.MyUseInfoDto;
import wyk8.com.entity.Option;
import wyk8.com.entity.PCInfoName;
import wyk8.com.entity.PackageCutDownTime;
import wyk8.com.entity.PackageInfo;
import wyk8.com.entity.PackageOrderInfoDto;
import wyk8.com.entity.QueInfoDto;
import wyk8.com.entity.SelectionChapter;
import wyk8.com.entity.Subject;
import wyk8.com.entity.SubjectChapter;
import wyk8.com.entity.SubjectPager;
import wyk8.com.entity.SubjectSection;
import wyk8.com.entity.SubjectType;
import wyk8.com.entity.TopicSubjectPager;
import wyk8.com.entity.UserInfo;
import wyk8.com.entity.XYData;
import wyk8.com.entity.colligateListScoreInfo;
import wyk8.com.util.Logger;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.Util;
import wyk8.com.util.VailableHelper;

/**
 * Singleton access to the local SQLite database.
 */
@SuppressLint("UseSparseArrays")
public class DBManager {

	/**
	 * Static, so every DBManager reference reads the same handle. It is assigned only in the
	 * constructor and closed only in closeDB.
	 */
	private static SQLiteDatabase db;
	/**
	 * The one cached instance. It stays null until the first getInstance call, and closeDB sets it
	 * back to null, which lets a later getInstance reopen the database.
	 */
	private static DBManager dbManager;

	/**
	 * Private, so instances come only from getInstance. openOrCreateDatabase creates Phone.db in
	 * the app's private storage on first use and opens the existing file afterwards. The null
	 * factory means the default cursor type is used.
	 */
	private DBManager(Context context) {
		db = context.openOrCreateDatabase("Phone.db",Context.MODE_PRIVATE, null);
	}

	public static DBManager getInstance(Context context) {
		// Only the first call, or the first call after closeDB, uses the context to open the file.
		// Later calls return the cached instance and ignore the context they pass.
		if (dbManager == null) {
			dbManager = new DBManager(context);
		}
		return dbManager;
	}
	
	public boolean updataCost(){
		return false;
	}

	
	/**
	 * 关闭数据库
	 */
	public void closeDB(){
		// Closing the shared handle and dropping the cached instance go together, so the next
		// getInstance builds a new instance and reopens Phone.db.
		db.close();
		dbManager = null;
	}
	
	 /**
     * 查询科目
     */
	public List<SubjectType> querySubject(){

		// Columns are read by position from select *, so the first column of T_Subject is taken as
		// the id and the second as the name. insertOrReplaceSubjectT writes I_SubjectID and
		// C_SubjectName in that order. An empty table gives an empty list.
		String sql = "select * from T_Subject";
		Cursor cursor = db.rawQuery(sql, null);
		List<SubjectType> subjects = new ArrayList<SubjectType>();
		while (cursor.moveToNext()) {
			SubjectType type = new SubjectType();
			type.setC_id(cursor.getString(0));
			type.setC_name(cursor.getString(1));
			subjects.add(type);
		}
		cursor.close();
		return subjects;
	}

	public PackageInfo queryPackage(String userName){
		// Only T_Users columns 15 to 19 are read, by position, for the package name, start, end,
		// type and expiry flag. With several rows for the name the last one wins. With none, the
		// returned PackageInfo is left unpopulated.
		String sql = " select * from T_Users where UserName = ? ";
		Cursor cursor = db.rawQuery(sql,new String[]{userName});
		PackageInfo info = new PackageInfo();
		while (cursor.moveToNext()){
			info.setPackageName(cursor.getString(15));
			info.setPackageStartTime(cursor.getString(16));
			info.setPackageEndTime(cursor.getString(17));
			info.setPackageType(cursor.getString(18));
			info.setHasExpired(cursor.getString(19));
		}
		return info;
	}

	public String queryVersion(){
		// Every row of the control table is visited and column 1 of the last one is kept. An empty
		// table leaves the empty string.
		String sql = " select * from T_ServerAndAPK_Ver_Control ";
		Cursor cursor = db.rawQuery(sql,null);
		String version = "";
		while (cursor.moveToNext()){
			version = cursor.getString(1);
		}
		return version;
	}


	/**
	 * 加载某个科目下的所有章节与试卷信息
	 */
	public List<SubjectChapter> queryChapter(String studentInfoId, String subjectName){

        // Chapters are built from the rows of one joined query. Each distinct chapter id becomes a
        // SubjectChapter and each distinct paper id a SubjectPager that remembers its chapter. The
        // two are linked only once the last row is reached.
        Logger.e("queryChapter", studentInfoId + " " + subjectName);

		List<SubjectChapter> subjectChapters = new LinkedList<SubjectChapter>();//返回信息

		// The maps give duplicate checks by id, and the parallel id lists fix the output order,
		// which is the order in which ids first appear in the chapterid, papersort sorted result.
		Map<String,SubjectChapter> chapterMap = new LinkedHashMap<String,SubjectChapter>();//和返回的章节信息相关
		List<String> chapterIds = new LinkedList<String>();//确定一下有几条都在这个列表里面了

		Map<String,SubjectPager> pagerMap = new LinkedHashMap<String,SubjectPager>();
		List<String> pagerIds = new LinkedList<String>();

        //章节 试卷 排序
        String sqlNEW = "SELECT t.chapterid,t.chaptername,b.examsubjectid,b.examsubjectname,b.ExamTotalScore,b.ExamTotalTime,b.ExamtotalNum,b.ConstractNo,c.paperinfoid,c.paperusername,c.papersort,c.paperusestatus,c.papertype,c.PaperLoginType,CASE IFNULL((SELECT paperuseinfoid FROM paperuseinfo WHERE studentinfoid = ? AND paperinfoid = c.paperinfoid ORDER BY paperuseinfoid DESC LIMIT 0,1),0) WHEN 0 THEN 0 ELSE 1 END AS isDone,IFNULL((SELECT examscore FROM paperuseinfo WHERE studentinfoid = ? AND paperinfoid = c.paperinfoid ORDER BY paperuseinfoid DESC LIMIT 0,1),0.00) AS getscore ,c.PaperTotalNum,c.PaperTotalScore FROM (SELECT classifyid AS chapterId,classifyname AS chaptername FROM ExamSubjectClassify a WHERE substr(a.classifydeepth,0,4) = (SELECT classifydeepth FROM ExamSubjectClassify WHERE ClassifyName = ?) AND length(classifydeepth) = 6) t INNER JOIN examsubject b ON t.chapterId = b.classifyid INNER JOIN paperinfo c ON b.examsubjectid = c.examsubjectid WHERE PaperUseStatus <> 2 ORDER BY chapterid,papersort ASC";
        // The inner chapter query takes ExamSubjectClassify rows whose six-character depth begins
        // with the depth of the class named subjectName. SQLite treats position 0 as before the
        // first character, so substr(x,0,4) yields the first three characters. isDone is 1 when
        // the student has any paperuseinfo row for the paper, and getscore is the newest attempt's
        // score or 0.00. Papers with PaperUseStatus 2 are left out. Values bind as student id,
        // student id again, then the class name.
        Cursor cursorNEW = db.rawQuery(sqlNEW, new String[]{studentInfoId,studentInfoId,subjectName});//参数值
        while (cursorNEW.moveToNext()) {
            // Ids are read as integers and then turned into strings, so the map keys and the
            // parent ids compared later are plain decimal text.
            String singleChapterId = cursorNEW.getInt(0) + "";
            String singleChapterName = cursorNEW.getString(1);
            // Column 8 is the paper id. A paper already seen keeps its first chapter, so a paper
            // joined to two chapters is listed only under the first one in sort order.
            String singlePagerId = cursorNEW.getInt(8) + "";//试卷
            if(!chapterMap.containsKey(singleChapterId)){
                SubjectChapter chapter = new SubjectChapter();
                chapter.setChapter_id(singleChapterId);
                chapter.setChapter_name(singleChapterName);

                chapterIds.add(singleChapterId);
                chapterMap.put(singleChapterId, chapter);
            }
            if(!pagerMap.containsKey(singlePagerId)){
                SubjectPager pager = new SubjectPager();
                pager.setPager_id(singlePagerId);
                pager.setPager_name(cursorNEW.getString(9));
                // Columns map by position in the select list: 9 is the paper name, 17
                // PaperTotalScore, 16 PaperTotalNum, 13 PaperLoginType into IsFree, 14 isDone, and
                // 12 papertype into HavaError. The getscore column at 15 is not read here.
                pager.setPaperCountScore(cursorNEW.getString(17));
                pager.setQuestionNum(cursorNEW.getString(16));
                pager.setIsFree(cursorNEW.getString(13));
                pager.setIsDone(cursorNEW.getString(14));
                pager.setHavaError(cursorNEW.getString(12));
                pager.setParent_id(singleChapterId);
                pager.setChapterName(cursorNEW.getString(1));

                pagerIds.add(singlePagerId);
                pagerMap.put(singlePagerId, pager);
            }
            // Assembly happens once, while the cursor sits on the last row, after every chapter
            // and paper has been registered. An empty result never reaches this block and returns
            // an empty list.
            if(cursorNEW.isLast()){
                for (String chapterId : chapterIds) {
                    List<SubjectPager> pagers = new ArrayList<SubjectPager>();
                    if(chapterMap.containsKey(chapterId)){
                        SubjectChapter chapter = chapterMap.get(chapterId);

                        for (String pagerId : pagerIds) {
                            if(pagerMap.containsKey(pagerId)){

                                SubjectPager pager = pagerMap.get(pagerId);
                                if(pager.getParent_id().equals(chapter.getChapter_id())){
                                    // Each chapter shows at most three papers, the first three of
                                    // its papers in papersort order. Later papers are skipped, not
                                    // carried over.
                                    if(pagers.size() < 3){
                                        pagers.add(pager);
                                    }
                                }
                            }
                        }
                        chapter.setPagers(pagers);
                        subjectChapters.add(chapter);
                    }
                }
            }
        }
        cursorNEW.close();
		return subjectChapters;
	}

	/**
     * 加载某个科目下的所有章节、小节与试卷信息
     */
    public List<SubjectChapter> querySection(String subjectId,String userId){
        // Subquery e lists the subject's sub-chapters, meaning those whose parent is not the root
        // I_KenID of the subject's T_Ken tree. Each comes with the parent chapter's name from b
        // and the user's summed GetScore from c, ordered by I_order. Only sub-chapters that also
        // have a type-1 PaperInfo row survive the outer join. Column 1 is the parent chapter id
        // and column 3 its name.
        String sqlNEW = " select * from (select a.I_chapterId, a.I_ParentID,a.C_chapterName as I_sectionName ,b.c_chaptername from T_chapterInfo a  left join ( select C_chapterName,i_chapterId from T_chapterInfo where I_SubjectID=? and I_ParentID = (select I_KenID from T_Ken where I_SubjectID = ? and I_ParentID=0) ) b on a.I_ParentID =b. I_ChapterID  left join (select ifnull(sum(GetScore),0) as getScore,i_chapterid from t_chapterExamInfo where  userId = ? group by i_chapterid) c on  c.i_chapterid= a.i_chapteriD  where a.I_SubjectID=? and a.I_ParentID <> (select I_KenID from T_Ken where I_SubjectID = ? and I_ParentID=0) order by I_order asc) e ,PaperInfo d  where d.[I_ChapterId] = e.I_ChapterId and d.PaperType = 1";
        // Five values bind in placeholder order: subject, subject, user, subject, subject.
        Cursor cursorNew = db.rawQuery(sqlNEW, new String[]{subjectId,subjectId,userId, subjectId, subjectId});

        // The second query has no subject condition. It returns every chapter that has a type-1
        // paper, and its columns are read by position from select * over T_chapterInfo followed by
        // PaperInfo.
        String sql = " select * from T_chapterInfo a ,PaperInfo b where a.I_ChapterId = b.I_ChapterId and b.PaperType = 1 ";
        Cursor cursor = db.rawQuery(sql, new String[]{});
        List<SubjectChapter> subjectChapters = new ArrayList<SubjectChapter>();

        Map<String, SubjectChapter> chapterMap = new LinkedHashMap<String, SubjectChapter>();
        List<String> chapterIds = new LinkedList<String>();

        Map<String, SubjectSection> sectionMap = new LinkedHashMap<String, SubjectSection>();
        List<String> sectionIds = new LinkedList<String>();

        Map<String, SubjectPager> pagerMap = new LinkedHashMap<String, SubjectPager>();
        List<String> pagerIds = new LinkedList<String>();
        // For every row of the subject query the whole second cursor is scanned again, so the work
        // grows with the product of the two row counts.
        while (cursorNew.moveToNext()) {
            String singleChapterId = cursorNew.getInt(1) + "";
            String singleChapterName = cursorNew.getString(3);

            if(!chapterMap.containsKey(singleChapterId)){
                SubjectChapter chapter = new SubjectChapter();
                chapter.setChapter_id(singleChapterId);
                chapter.setChapter_name(singleChapterName);

                chapterIds.add(singleChapterId);
                chapterMap.put(singleChapterId, chapter);
            }

            // Rewinding to position -1 makes the next moveToNext land on the first row. Without
            // it, the inner loop would only run for the first outer row.
            cursor.moveToPosition(-1);
            while(cursor.moveToNext()){


                String singleSectionId = cursor.getInt(0) +"";
                String singleSectionName = cursor.getString(1);
                String singlePagerId = cursor.getInt(5) + "";

                if(!sectionMap.containsKey(singleSectionId) ){
                    // A row becomes a section of the current chapter when its column 3 or its own
                    // id equals the chapter id. Once a section id is registered, it stays with the
                    // first chapter that claimed it.
                    if(singleChapterId.equals(String.valueOf(cursor.getInt(3))) || String.valueOf(cursor.getInt(0)).equals(singleChapterId)){
                        SubjectSection section = new SubjectSection();
                        section.setQuarter_id(singleSectionId);
                        section.setQuarter_name(singleSectionName);
                        section.setParentID(singleChapterId);

                        sectionIds.add(singleSectionId);
                        sectionMap.put(singleSectionId, section);
                    }
                }
                // Papers are registered for every row of the second cursor, matched or not, with
                // the row's column 0 as parent. Only papers whose parent later matches a
                // registered section are attached.
                if(!pagerMap.containsKey(singlePagerId)){
                    SubjectPager pager = new SubjectPager();
                    pager.setPager_id(singlePagerId);
                    pager.setPager_name(cursor.getString(9));
                    pager.setPaperCountScore(cursor.getString(14));
                    pager.setQuestionNum(cursor.getString(13));
                    pager.setParent_id(singleSectionId);

                    pagerIds.add(singlePagerId);
                    pagerMap.put(singlePagerId, pager);
                }
            }
            // As in queryChapter, the tree is assembled once, on the last outer row. Chapters come
            // in first-seen order, each with the sections whose ParentID is its id, and each
            // section holds up to three papers.
            if(cursorNew.isLast()){
                for (String chapterId : chapterIds) {
                    List<SubjectSection> sections = new ArrayList<SubjectSection>();
                    if(chapterMap.containsKey(chapterId)){
                        SubjectChapter chapter = chapterMap.get(chapterId);

                        for (String sectionId : sectionIds) {
                            List<SubjectPager> pagers = new ArrayList<SubjectPager>();
                            if(sectionMap.containsKey(sectionId)){
                                SubjectSection section = sectionMap.get(sectionId);
                                if(section.getParentID().equals(chapter.getChapter_id())){
                                    for (String pagerId : pagerIds) {

                                        if(pagerMap.containsKey(pagerId)){

                                            SubjectPager pager = pagerMap.get(pagerId);
                                            if(pager.getParent_id().equals(section.getQuarter_id())){
                                                if(pagers.size() < 3){
                                                    pagers.add(pager);
                                                }
                                            }
                                        }
                                    }
                                    section.setPagers(pagers);
                                    sections.add(section);
                                }

                            }
                        }
                        chapter.setSections(sections);
                        subjectChapters.add(chapter);
                    }
                }
            }
        }
        cursorNew.close();
        return subjectChapters;
    }

    /**
     * 查询章节下的题数
     */
	public List<SubjectChapter> queryHardOrFault(String C_id, String Mtype, String userID) {
		
		// For each top-level chapter (I_ParentID 0) of the subject, in I_Order, the subquery
		// counts the user's T_ErrorDiffInfo questions whose chapter's parent is that chapter and
		// whose QueStatus is 3 or the given Mtype. Mtype 2 therefore counts wrong questions and
		// Mtype 1 hard ones, with status 3 counted in both. Questions sitting directly on a
		// top-level chapter are not counted.
		String sql = "SELECT a.I_ChapterID AS Chapter_id, a.C_ChapterName AS Chapter_name,    (SELECT COUNT(1) FROM(                   SELECT * FROM (                                 SELECT c.I_ParentID, b.I_ComplexID                                    FROM T_QuestionInfo b, T_ChapterInfo c, T_BasicQueType v, T_ErrorDiffInfo z                                   WHERE b.I_ChapterID = c.I_ChapterID AND b.I_BasicQueTypeID = v.I_BasicQueTypeID                                    AND c.I_SubjectID = ? AND b.I_QuestionInfoID = z.T_QuestionID AND (z.QueStatus = 3 OR z.QueStatus = ?) AND z.UserID = ?)   ) c WHERE c.I_ParentID = a.I_ChapterID) AS ChapterRows    FROM T_ChapterInfo a  WHERE a.I_SubjectID = ? AND (a.I_ParentID =0) ORDER BY a.I_Order ";
		List<SubjectChapter> subjectChapters = new ArrayList<SubjectChapter>();
		// Bind order is subject, Mtype, user, then subject again for the outer filter. The count
		// is kept as a string in ChapterRows.
		Cursor cursor = db.rawQuery(sql, new String[]{C_id,Mtype,userID,C_id});
		while (cursor.moveToNext()) {
			SubjectChapter chapter = new SubjectChapter();
			chapter.setChapter_id(cursor.getInt(0)+"");
			chapter.setChapter_name(cursor.getString(1));
			chapter.setChapterRows(cursor.getString(2));
			subjectChapters.add(chapter);
		}
		cursor.close();
		return subjectChapters;
	}

	public void insetUserInfo(
			String userName,
			String trueName,
			String userPassword,
			String question,
			String answer,
			String email,
			String scertKey,
			String qq,
			String province,
			String userSchool,
			String packageName,
			String packageStartTime,
			String packageEndTime,
			String packageType,
			String hasExpired,
			String bindSatatu) {
		// T_Users is treated as a one-user table. When it is empty a row is inserted with UserID
		// 1. Otherwise the update below, which has no WHERE clause, overwrites every row with this
		// user's data.
		String sql = "select count(*) from T_Users";
		// bindSatatu must be an integer string. parseInt throws NumberFormatException before any
		// SQL runs, and the parsed number is spliced into both statements as a literal.
		int BindSatatu = Integer.parseInt(bindSatatu);
		String insetSql1 = "insert into T_Users (userName,trueName,UserPassword,question,answer,email,Scert_key,QQ,Province,UserSchool,PackageName,PackageStartTime,PackageEndTime,PackageType,HasExpired,bindSatatu,UserID) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"+BindSatatu+",1)";
		String updateSql1 = "update T_Users set UserName = ?,TrueName = ?,UserPassword = ?,Question = ?,Answer = ?,Email = ?,Scert_key = ?,QQ = ?,Province = ?,UserSchool = ?,PackageName = ? ,PackageStartTime = ? ,PackageEndTime = ?,PackageType = ? ,HasExpired = ? ,BindSatatu = "+BindSatatu;
		Cursor cursor = db.rawQuery(sql,null);
		int number = 0;
		// count(*) always returns exactly one row, so this loop reads it once.
		while(cursor.moveToNext()){
			number = cursor.getInt(0);
		}
		if(number == 0){
			// Both statements take the same fifteen values in the same order, so their column
			// lists must stay aligned with that order.
			db.execSQL(insetSql1,new String[]{userName,trueName,userPassword,question,answer,email,scertKey,qq,province,userSchool,packageName,packageStartTime,packageEndTime,packageType,hasExpired});
		}else{
			db.execSQL(updateSql1,new String[]{userName,trueName,userPassword,question,answer,email,scertKey,qq,province,userSchool,packageName,packageStartTime,packageEndTime,packageType,hasExpired});
		}
		cursor.close();
	}
	public UserInfo queryUserInfo(String UserName){
		UserInfo userInfo = new UserInfo();
		String sql1 = "select * from T_Users where UserName =?";
		Cursor cursor1 = db.rawQuery(sql1, new String[]{UserName});
		// Columns are taken by position from select *, skipping 0, 1, 8, 10 and 13. BindSatatu at
		// column 9 is read as an int and turned back into text. No matching row leaves a blank
		// UserInfo.
		while(cursor1.moveToNext()){
			userInfo.setUserName(cursor1.getString(2));
			userInfo.setTrueName(cursor1.getString(3));
			userInfo.setUserPassword(cursor1.getString(4));
			userInfo.setQuestion(cursor1.getString(5));
			userInfo.setAnswer(cursor1.getString(6));
			userInfo.setEmail(cursor1.getString(7));
			userInfo.setBindSatatu(cursor1.getInt(9)+"");
			userInfo.setQQ(cursor1.getString(11));
			userInfo.setArea(cursor1.getString(12));
			userInfo.setUserSchool(cursor1.getString(14));
			userInfo.setPackageName(cursor1.getString(15));
			userInfo.setPackageType(cursor1.getString(18));
			userInfo.setHasExpired(cursor1.getString(19));
			userInfo.setPackageStartTime(cursor1.getString(16));
			userInfo.setPackageEndTime(cursor1.getString(17));
		}
		cursor1.close();
		return userInfo;
	}

	public List<PCInfoName> queryProvince(){
		// Only top-level entries (parent 0) are listed, each name once, in ascending name order.
		// Every entry starts unselected.
		String sql = "SELECT DISTINCT(PCInfoName) AS PCInfoName FROM T_ProvinceCityInfo where PCInfoParentID =0 ORDER BY PCInfoName";
		Cursor cursor = db.rawQuery(sql,null);
		List<PCInfoName> list = new ArrayList<PCInfoName>();
		while (cursor.moveToNext()) {
			PCInfoName name = new PCInfoName();
			name.setPCInfoName(cursor.getString(0));
			name.setPCInSelectedState(false);
			list.add(name);
		}
		cursor.close();
		return list;
		
	}
	public boolean updateUserInfo(String UserName,String Email,String UserPassword,String Question,String Answer,String QQ,String Auran){
		// The select only tests whether the user exists. The update then writes QQ, the Auran
		// value into province, email, password, question and answer for that user name. false
		// means no row has this user name, and nothing is written.
		String sql = "select * from T_Users where UserName =?";
		String updateSql1 = "update T_Users set QQ = ?,province = ?,email = ?,userPassword = ?,question = ?,answer = ? where UserName=? ";
		Cursor cursor = db.rawQuery(sql, new String[]{UserName});
		if(cursor.getCount() != 0){
			db.execSQL(updateSql1, new String[]{QQ,Auran,Email,UserPassword,Question,Answer,UserName});
			cursor.close();
			return true;
		}else{
			cursor.close();
			return false;
		}
	}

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
		// Declared before the try so either branch can assign it. A failing rawQuery is caught and
		// the method returns null before the cursor is used.
		Cursor cursor;
		ChapterQueInfoDto chapter = new ChapterQueInfoDto();
		// Only building and running the query is inside the try. Errors while reading rows or
		// loading options are not caught here.
		try {
			// examType 0 loads the whole paper in questionno order and creates a new attempt. Any
			// other value loads the latest attempt's questions that did not get full marks and
			// reuses that attempt's id.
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
			// Only examType 0 and 1 have an empty-result branch. Both give a result with the
			// success code but no batch number or question list.
			chapter.setRspCode("000000");
			chapter.setRspMsg("获取题目信息接口执行成功,但是没有试题");
			cursor.close();
		} else if (cursor.getCount() == 0&&examType==1) {
			chapter.setRspCode("000000");
			chapter.setRspMsg("获取题目信息接口执行成功,但是没有错题");
			cursor.close();
		} else {
			// subjects becomes the returned list. It holds standalone questions and one container
			// per complex group, in first-appearance order.
			List<Subject> subjects = new ArrayList<Subject>(); //所有小题集合
			Map<Integer, List<Subject>> MaxQueSubList = new HashMap<>(); //大题所有小题集合
			List<Integer> questionInfoIDList = new ArrayList<Integer>(); //所有小题id集合
			List<String> AllIDList = new ArrayList<String>(); //所有小题id集合,学生答题用
			// Keyed by complex id, this keeps the ids of each group's children so their options
			// can be loaded after the main cursor is closed.
			Map<Integer, List<Integer>> MaxQuestionIDList = new HashMap<>();
			// Rows arrive in questionno order, which decides the order of subjects and of each
			// group's children.
			while (cursor.moveToNext()) {
				// Two ids are carried per question. I_QuestionInfoID is the question-bank row used
				// for options and for Subject_id. QuestionInfoID is the paper's question row that
				// StudentExamInfo stores.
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
				// QuestionScore is the score this paper gives the question, not the question
				// type's default.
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
			// The batch number is the attempt id as text. Callers pass it back as the attempt id
			// to updateExamInfoAndErrorDiff, submitExamScore and updateStudentExamInfoTime.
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
			// Group keys come from a HashMap, so groups are visited in no fixed order. That does
			// not change the result, because each child is found by its id.
			for (int p = 0; p <sIntegers.size(); p++) {
				//当前大题下所有小题id
				List<Integer> litId = MaxQuestionIDList.get(sIntegers.get(p));
				//每个小题
				for (int i = 0; i < litId.size(); i++) {
					int id = litId.get(i);
					for (Subject subject : subjects) {
						// For each child id, the whole subjects list is scanned for its container,
						// then the container's children are scanned for the id, and one options
						// query runs per match.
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
		// Runs the same two queries as getQueInfo but orders rows by d.i_complexid and returns a
		// flat list. Standalone questions (complex id 0) come first, then the children of each
		// group next to each other, each child carrying its group title.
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
			// There are no group maps here. Every row becomes its own Subject, and AllIDList holds
			// each row's QuestionInfoID in the same order.
			List<Subject> subjects = new ArrayList<Subject>(); //所有小题集合
			List<String> AllIDList = new ArrayList<String>(); //所有小题id集合,学生答题用
			// Each row becomes one Subject with MaxQue_ID 0, whether or not it belongs to a group.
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
				// Options are matched through QuestionInfoId but fetched by Subject_id, the bank
				// id. Every Subject whose QuestionInfoId equals the entry runs its own query. A
				// question listed twice therefore gets its options both times, and a repeated id
				// in AllIDList repeats the query.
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

	/**
	 * 查询本地数据库题目信息
	 * 
	 * @param examType
	 *            ：考试类型0、新卷;1、错卷
	 */
	public ChapterQueInfoDto getQueInfo2Colli(String UserName,String Strudentid,
			int examType, String paperId) {
		// Same flow as getQueInfo, except that the full-paper query joins t_basicquetype with no
		// condition on the execution code.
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

	/**
	 * 插入试卷使用信息，并为每道题插入一条答题记录
	 * PaperInfoID		试卷ID
	 * StudentInfoID	试卷使用者ID
	 * IsFinish			保存为1
	 * @param paperinfoID
	 * @param userinfo
	 * @param questionId
	 * @return 新的PaperUseInfoID，失败返回0
	 */
	public long insertPaperUseInfoAndStudentExamInfo(String paperinfoID, String userinfo, List<String> questionId)
	{
		long id;
		try{
		
			// The attempt row starts as finished (IsFinish 1), with the current time in epoch
			// milliseconds, which getScoreChart later formats as a date. submitExamScore
			// overwrites IsFinish and the score fields when the attempt is handed in.
			ContentValues values=new ContentValues();
			values.put("PaperInfoID", paperinfoID);
			values.put("StudentInfoID", userinfo);
			values.put("IsFinish", 1);
			values.put("PaperUseDate", System.currentTimeMillis());
			
			id = db.insert("PaperUseInfo", null, values);
			
			// insert returns -1 on failure, so only a positive row ID goes on to create
			// per-question rows.
			if(id>=1)
			{
				// The new PaperUseInfoID is read back as the table's highest ID, not taken from
				// insert's row ID, and every StudentExamInfo row below is tied to that value.
				Cursor cursor = db.rawQuery("select ifnull(max(PaperUseInfoID), 0) from paperuseinfo", null);
				// ifnull makes the aggregate 0 on an empty table. Since a row was just inserted,
				// the max is at least that row's id.
				cursor.moveToNext();
				long usePaperInfoID = cursor.getInt(0);
				cursor.close();
				// An empty question list still returns the new ID, with no StudentExamInfo rows.
				for (String string : questionId) {
					// Each question starts at score 0 and time 0. updateExamInfoAndErrorDiff fills
					// in score, answer and time, and updateStudentExamInfoTime can spread the
					// total time afterwards. The strings stored in I_QuestionInfoID are the
					// QuestionInfoID values the loaders collected in AllIDList.
					values = new ContentValues();
					values.put("PaperUseInfoID", usePaperInfoID);
					values.put("I_QuestionInfoID", string);
					values.put("getScore", 0);
					values.put("UseTime", 0);
					id = db.insert("StudentExamInfo", null, values);
					// A failed question row returns 0 at once; the PaperUseInfo row and any
					// earlier question rows stay in place.
					if(id == -1)
						return 0;
				}
				return usePaperInfoID;
			}
			else
				return 0;
		}catch (Exception e) {
			e.printStackTrace();
			Logger.e("DJY", "插入试卷使用记录失败");
		}
		return 0;
	}
	
	/**
	 * 插入统计信息，并为每道题插入一条明细
	 * @param userName
	 * @param questionId
	 * @return 新的MStatisticInfoID，失败返回0
	 */
	public long insertStatisticInfo(String userName, List<String> questionId)
	{
		long id;
		try{
		
			// One T_MStatisticInfo row is created per fetch of wrong or hard questions, stamped
			// with the current time in milliseconds. loadSubjects returns its id as the batch
			// number.
			ContentValues values=new ContentValues();
			values.put("MUserName", userName);
			values.put("MDateTime", System.currentTimeMillis());
			
			id = db.insert("T_MStatisticInfo", null, values);
			
			if(id>=1)
			{
				// The ID is read back as the highest MStatisticInfoID, and each detail row below
				// is linked to it.
				Cursor cursor = db.rawQuery("select ifnull(max(MStatisticInfoID), 0) from T_MStatisticInfo", null);
				cursor.moveToNext();
				long useInfoID = cursor.getInt(0);
				cursor.close();
				for (String string : questionId) {
					values = new ContentValues();
					values.put("MStatisticInfoID", useInfoID);
					values.put("I_QuestionInfoID", string);
					// Each question starts with MStatue 1. updateStatisticInfo later replaces it
					// with the answer status and stores the answer.
					values.put("MStatue", 1);
					id = db.insert("T_MStatisticDetailInfo", null, values);
					if(id == -1)
						return 0;
				}
				return useInfoID;
			}
			else
				return 0;
		}catch (Exception e) {
			e.printStackTrace();
			Logger.e("DJY", "插入试卷使用记录失败");
		}
		return 0;
	}
	
	/**
	 * 更新答题信息
	 * @param subID
	 * @param useName
	 * @param paperUserInfoId
	 * @param isInsert 为false时不做任何更新
	 * @param context
	 * @param answerTime
	 * @return
	 */
	public boolean updateExamInfoAndErrorDiff(List<String> subID, String useName, String paperUserInfoId, boolean isInsert, Context context, int answerTime)
	{
		// answerTime is written unchanged to every question in the list, so each row gets the same
		// UseTime.
		for(int i=0; i<subID.size(); i++)
		{
			// Each entry is colon-separated: [0] question ID, [1] status ("0" right, "1" wrong),
			// [2] answer, [3] score. Fewer than four fields throws out of the loop.
			String[] anwerInfo = subID.get(i).split(":");
			// When isInsert is false the loop changes nothing and the method still returns true.
			if(isInsert)
			{
				ContentValues values;
				values = new ContentValues();
				values.put("getScore", anwerInfo[3]);
				values.put("StudentAnswer", anwerInfo[2]);
				values.put("UseTime", answerTime);
				// The row is found by the batch number and the question id. A missing row is only
				// logged, and processing moves on.
				if(db.update("StudentExamInfo", values, "PaperUseInfoID = ? AND I_QuestionInfoID = ?", new String[]{ paperUserInfoId, anwerInfo[0]}) <= 0)
				{
					Logger.e("DJY", "更新答题信息失败，问题SubjectID=" + anwerInfo[0]);
				}
				// Runs even when the StudentExamInfo update matched no row, so the wrong-question
				// table is still updated.
				insertErrorDiffByGID(useName, anwerInfo);
			}
		}
		return true;
	}
	
	/**
	 * 更新章节练习结果
	 * @param subID
	 * @return 插入新记录成功返回1，否则返回0
	 */
	public int updateChapterExamInfo(String subID, String stuID, String ID, String QueType, int usetime) 
	{
		// result is 1 only when a new T_ChapterExamInfo row was inserted. Updating an existing row
		// always returns 0.
		int result = 0;
		// Six fields are needed here: [4] goes to I_ChapterID and [5] to I_KenID, in addition to
		// the four used elsewhere.
		String []anwerInfo = subID.split(":");
		// There is one row per user and question. This lookup decides between inserting a first
		// attempt and updating the counters of an existing one.
		Cursor cursor = db.rawQuery("select * from T_ChapterExamInfo where userid= ? and T_QuestionID = ? ", new String[]{stuID, anwerInfo[0]});
		//先检查这个userid,题目是否有了，没有就插入
		if(0 >= cursor.getCount())
		{
			
			{
				ContentValues values = new ContentValues();
				values.put("UserID", stuID);
				values.put("T_QuestionID", anwerInfo[0]);
				values.put("I_ChapterID", anwerInfo[4]);
				values.put("QueStatus", anwerInfo[1]);
				values.put("UserAnswer", anwerInfo[2]);
				values.put("GetScore", anwerInfo[3]);
				values.put("I_KenID", anwerInfo[5]);
				// Status "0" counts as right and any other value as wrong.
				if (anwerInfo[1].equals("0")) {
					values.put("ErrorNum", 0);
					values.put("RightNum", 1);
				} else {
					values.put("ErrorNum", 1);
					values.put("RightNum", 0);
				}
				values.put("I_SubjectID", ID);
				values.put("I_QuetypeName", QueType);
				values.put("UseTime", usetime);
				long ret = db.insert("T_ChapterExamInfo", null, values);
				if (ret > 0) {
					Logger.e("DJY","插入章节练习成功");
					result = 1;
				} else {
					Logger.e("DJY","插入章节练习失败");
				}
			}
			
		}else {
			ContentValues values = new ContentValues();
			//直接更新得分
			values.put("GetScore", anwerInfo[3]);
			values.put("UseTime", usetime);
			cursor.moveToNext();
			if (anwerInfo[1].equals("0")) {
				// Columns are read by position from select *, so ErrorNum must stay column 5 and
				// RightNum column 6 in T_ChapterExamInfo.
				values.put("RightNum", cursor.getInt(6) + 1);
			} else
				values.put("ErrorNum", cursor.getInt(5) + 1);
			// The update is matched by user and question, so only this user's record for this
			// question changes.
			db.update("T_ChapterExamInfo", values, "userid= ? and T_QuestionID = ?", new String[]{stuID, anwerInfo[0]});
			Logger.e("DJY","该题已存在，更新得分");
		}
	
		return result;
	}
	
	/**
	 * 更新统计信息  
	 * ID 统计信息的MStatisticInfoID
	 * @param subID
	 * @return
	 */
	public boolean updateStatisticInfo(List<String> subID, String useName, String ID, Context context) 
	{
		for(int i=0; i<subID.size(); i++)
		{
			String subInfo = subID.get(i);
			// Drops the last two colon fields. For example, "q7:1:B:5:c2:k3" becomes "q7:1:B:5:c2"
			// here and "q7:1:B:5" on the next line, leaving the four fields used below.
			subInfo = subInfo.substring(0, subInfo.lastIndexOf(":"));
			String[] anwerInfo = subInfo.substring(0, subInfo.lastIndexOf(":")).split(":");
			ContentValues values;
			values = new ContentValues();
			// The update is keyed by the statistic batch ID and the question id. An unmatched row
			// is logged and skipped, but the wrong/hard status is still updated below.
			values.put("MStatue", anwerInfo[1]);
			values.put("MAnsewer", anwerInfo[2]);
			if(db.update("T_MStatisticDetailInfo", values, "MStatisticInfoID = ? AND I_QuestionInfoId = ?", new String[]{ ID, anwerInfo[0]}) <= 0)
			{
				Logger.e("DJY", "更新答题信息失败，问题SubjectID=" + anwerInfo[0]);
			}
			insertErrorDiffByGID(useName, anwerInfo);
		}
		return true;
	}
	
	/**
	 * 更新错题
	 * @param useName
	 * @param anwerInfo
	 */
	private void 	insertErrorDiffByGID(String useName, String[] anwerInfo) {
		// QueStatus values as this class sets them: 0 not marked, 1 marked hard only, 2 wrong
		// only, 3 wrong and hard.
		Cursor cursor2 = db.rawQuery("Select * from T_ErrorDiffInfo where T_QuestionID = ? AND UserID = ?", new String[]{anwerInfo[0], useName});
		Logger.e("DJY", anwerInfo[0]);
		if(cursor2.getCount() > 0)
		{
			// The loop visits each matching row, but every update below is keyed by question and
			// user only, so all such rows get the values computed from the current one.
			while(cursor2.moveToNext())
			{
				int rightNum = cursor2.getInt(cursor2.getColumnIndex("RightNum"));
				// RightNum counts right answers since the last wrong one, and a wrong answer sets
				// it back to 0.
				int queStatus = cursor2.getInt(cursor2.getColumnIndex("QueStatus"));
				
				// A wrong answer resets RightNum and adds the wrong flag: 1 becomes 3, 0 becomes
				// 2, and 2 or 3 stay as they are.
				if(anwerInfo[1].equals("1"))///答错了
				{
					rightNum = 0;
					if(queStatus == 1)
						queStatus = 3;
					
					if(queStatus == 0)
						queStatus = 2;
					ContentValues values2 = new ContentValues();
					values2.put("UserAnswer", anwerInfo[2]);
					values2.put("RightNum", "" + rightNum);
					values2.put("QueStatus", "" + queStatus);
					// UserAnswer is refreshed only on a wrong answer, so the row keeps the latest
					// wrong answer.
					if(db.update("T_ErrorDiffInfo", values2, "T_QuestionID = ? AND UserID= ?", new String[]{anwerInfo[0], useName}) <= 0)
					{
						Logger.e("DJY", "更新错题 " + anwerInfo[0] + " 失败");
					}
				}
				else if(queStatus == 2 || queStatus == 3) //错题
				{
					// Any status other than "1" counts as right here. A right answer only matters
					// for a question marked wrong (2 or 3), and a right answer on status 0 or 1
					// changes nothing.
					rightNum++;
					if(rightNum >= 1) //答对一次了
					{
						// A right answer clears the wrong mark at once. Status 2 goes to 0, and
						// status 3 drops to 1 so the hard mark survives. RightNum goes back to 0
						// in both cases.
						if(queStatus == 2)//只有错题标记
						{
							ContentValues values = new ContentValues();
							values.put("QueStatus", "0");
							values.put("RightNum", 0);
							if(db.update("T_ErrorDiffInfo", values, "T_QuestionID = ? AND UserID= ?", new String[]{anwerInfo[0], useName}) <= 0)
							{
								Logger.e("DJY", "删除错题 " + anwerInfo[0] + " 失败");
							}
						}
						else
						{
							rightNum = 0;
							queStatus = 1;
							ContentValues values = new ContentValues();
							values.put("RightNum", "" + rightNum);
							values.put("QueStatus", "" + queStatus);
							if(db.update("T_ErrorDiffInfo", values, "T_QuestionID = ? AND UserID= ?", new String[]{anwerInfo[0], useName}) <= 0)
							{
								Logger.e("DJY", "更新错题 " + anwerInfo[0] + " 失败");
							}
						}
					}
					else
					{
						ContentValues values = new ContentValues();
						values.put("RightNum", "" + rightNum);
						values.put("QueStatus", "" + queStatus);
						if(db.update("T_ErrorDiffInfo", values, "T_QuestionID = ? AND UserID= ?", new String[]{anwerInfo[0], useName}) <= 0)
						{
							Logger.e("DJY", "更新错题 " + anwerInfo[0] + " 失败,这题可能是不是错题或者已答对3次移除");
						}
					}
				}
			}

		}
		else if(anwerInfo[1].equals("1")) //插入
		{
			
			// With no existing row, only a wrong answer creates one, as status 2 (wrong only) with
			// ErrorNum 1. A right answer on an unseen question stores nothing. ErrorNum is written
			// only here and is not raised by later wrong answers.
			ContentValues values2 = new ContentValues();
			values2.put("QueStatus", "2");
			values2.put("T_QuestionID", anwerInfo[0]);
			values2.put("UserID", useName);
			values2.put("ErrorNum", 1);
			values2.put("UserAnswer", anwerInfo[2]);
			values2.put("RightNum", 0);
			// The "0" passed to insert is the null-column argument, used only when the values are
			// empty. Here they never are.
			long ret = db.insert("T_ErrorDiffInfo", "0", values2);
			if(ret <= 0)
			{
				Logger.e("DJY", "插入错题 " + anwerInfo[0] + " 失败");
			}
		}
		cursor2.close();
	}
	
	/**
	 * 更新成绩 
	 * @param examPaperID
	 * @param studentid
	 * @param totalString
	 * @param rightString
	 * @param wrongString
	 * @param score
	 * @param totalTime
	 * @param isFinish
	 */
	public void submitExamScore(String examPaperID, String studentid, int totalString, int rightString, int wrongString, float score, int totalTime, int isFinish) {
		// The score fields land on the attempt's PaperUseInfo row. isFinish is stored as given,
		// and getGuessScoreData and getScoreChart only count rows whose IsFinish is 0.
		ContentValues values = new ContentValues();
		values.put("ExamScore", score);
		values.put("ExamUseTime", totalTime);
		values.put("ExamsTotalNum", totalString);
		values.put("ExamsRightNum", rightString);
		values.put("ExamsErrorNum", wrongString);
		values.put("IsFinish", isFinish);
		// Questions that are neither right nor wrong count as undone. For example, 10 total, 6
		// right and 3 wrong gives 1 undone.
		values.put("ExamsUndoneNum", totalString - rightString - wrongString);
		// This check keeps the average from dividing by zero when nothing was answered.
		if(rightString + wrongString == 0)
			values.put("ExamsAverage", 0);
		else{
			// Integer division happens before rint, so the fraction is dropped. For example, 100 s
			// over 3 answers gives 33.
			int total = (int) Math.rint(totalTime / (rightString + wrongString));
			values.put("ExamsAverage", total);
		}
		// The IDs are joined directly into the where clause, so they must be numeric strings.
		if(db.update("PaperUseInfo", values, "PaperUseInfoID = " + examPaperID + " AND StudentInfoID=" + studentid, null) <= 0)
		{
			Logger.e("DJY", "提交成绩 " + examPaperID + " 失败");
		}
	}
	
	/**
	 * 更新统计信息的成绩
	 */
	public void submitExamScore2Error(String mStatisticInfoID, String userName, String totalString, String rightString, String wrongString) {
		// Totals arrive as strings and are stored as given. MEndDateTime closes the batch that
		// insertStatisticInfo opened with MDateTime.
		ContentValues values = new ContentValues(); 
		values.put("MExamTote", totalString);
		values.put("MExamCorrect", rightString);
		values.put("MExamError", wrongString);
		values.put("MEndDateTime", System.currentTimeMillis());
		// The statistic ID is joined into the where clause as a number, while the user name is
		// bound as an argument.
		if(db.update("T_MStatisticInfo", values, "MStatisticInfoID = " + mStatisticInfoID + " AND MUserName = ?", new String[]{userName}) <= 0)
		{
			Logger.e("DJY", "提交成绩 " + mStatisticInfoID + " 失败");
		}
	}
	
	/**
	 * 标记或者取消标记疑难题
	 * @param userID
	 * @param subIds
	 * @param isSign 标记还是去掉标记
	 */
	public void signHardOrUnsign(String userID, List<String> subIds, boolean isSign)
	{
		// Signing moves 0 to 1 and 2 to 3. Unsigning moves 1 to 0 and 3 to 2, so the wrong mark is
		// never touched here. Other combinations leave the row alone.
		for(int i=0; i<subIds.size(); i++)
		{
			// Only the first matching row's status is read.
			Cursor cursor = db.rawQuery("Select queStatus from T_ErrorDiffInfo where T_QuestionID = ? AND UserID= ?", new String[]{subIds.get(i), userID});
				if(cursor.getCount() > 0)
				{
					cursor.moveToNext();
					int queStatud = cursor.getInt(0);
					// These checks run in order on the local status. After a 2 becomes 3, the
					// check for 3 needs isSign to be false, so it cannot undo the change in the
					// same pass.
					if(queStatud == 1 && isSign == false)
					{
						ContentValues values = new ContentValues();
						values.put("QueStatus", "0");
						if(db.update("T_ErrorDiffInfo", values, "T_QuestionID = ? AND UserID= ?", new String[]{subIds.get(i), userID}) <= 0)
						{
							Logger.e("DJY", "删除错题 " + subIds.get(i) + " 失败");
						}
					}
					// A row left at 0 (unmarked, or a wrong answer later answered right) is marked again.
					if(queStatud == 0 && isSign == true)
					{
						ContentValues values = new ContentValues();
						values.put("QueStatus", "1");
						if(db.update("T_ErrorDiffInfo", values, "T_QuestionID = ? AND UserID= ?", new String[]{subIds.get(i), userID}) <= 0)
						{
							Logger.e("DJY", "插入疑难 " + subIds.get(i) + " 失败");
						}
					}
					if(queStatud == 2 && isSign == true)
					{
						queStatud = 3;
						ContentValues values2 = new ContentValues();
						values2.put("QueStatus", queStatud + "");
						if(db.update("T_ErrorDiffInfo", values2, "T_QuestionID = ? AND UserID = ?", new String[]{subIds.get(i), userID}) <= 0)
						{
							Logger.e("DJY", "更新错题 " + subIds.get(i) + " 失败");
						}
					}
					if(queStatud == 3 && isSign == false)
					{
						queStatud = 2;
						ContentValues values2 = new ContentValues();
						values2.put("QueStatus", queStatud + "");
						if(db.update("T_ErrorDiffInfo", values2, "T_QuestionID = ? AND UserID = ?", new String[]{subIds.get(i), userID}) <= 0)
						{
							Logger.e("DJY", "更新错题 " + subIds.get(i) + " 失败");
						}
					}
				}
				else if(isSign)
				{
					// With no row yet, signing inserts one with status 1 (hard only), while
					// unsigning does nothing.
					ContentValues values2 = new ContentValues();
					values2.put("QueStatus", "1");
					values2.put("T_QuestionID", subIds.get(i));
					values2.put("UserID", userID);
					long ret = db.insert("T_ErrorDiffInfo", "0", values2);
					if(ret <= 0)
					{
						Logger.e("DJY", "插入疑难 " + subIds.get(i) + " 失败");
					}
				}
			cursor.close();
		}
	}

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

		// Rows are the user's errordiffinfo entries, joined case-insensitively by OriginalNo to
		// the question bank. They are restricted to questions whose chapter has Quarter_id as
		// parent and ordered by errordiffinfoid, so earlier marks come first.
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

		// Bind order is the user name, the status chosen above, then the parent chapter id.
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

		// The batch row is created even when the window held no rows. In that case
		// insertStatisticInfo records a header with no details.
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
		// G_OldID is the original number that ErrorDiffInfo rows carry as OriginalNo. This turns a
		// bank question id into the key the upload tables use.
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
		// Two lookups run in a row: question id to G_OldID, then G_OldID as CourseInfoDetailName
		// to CloudVideoID. A failure at either step returns the input question id instead.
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
			// When the first step yields an empty GID, the video lookup is skipped and that empty
			// value is returned.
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

		// Ids go through getGIdByIQId, so an id with no G_OldID is searched by itself as
		// OriginalNo.
		for (int i = 0; i < subjectIds.size(); i++) {
			// Each entry may carry a ":"-separated suffix; only the part before the first ":" is
			// used as the question ID.
			gid = getGIdByIQId(subjectIds.get(i).split(":")[0]);

			cursor = db
					.rawQuery(
							"select * from ErrorDiffInfo where OriginalNo = ? and UserName = ? ",
							new String[] { gid, username });

			// Every ErrorDiffInfo row for the GID and user is appended, and every value is written
			// as a quoted string, counts included.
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
			// With no matching rows the buffer ends in "[", so nothing is removed and the result
			// is {"table":"ErrorDiffInfo","database":[]}.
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

		// Statues 0 marks rows not yet uploaded. updataAllOffLintED flips them to 1 after an
		// upload.
		cursor = db.rawQuery("select * from ErrorDiffInfo where "
				+ "Statues = 0 ", null);

		// Returns null when nothing is pending, unlike getOffLintEDByID, which always returns a
		// JSON string.
		if (cursor.getCount() > 0) {

			// Each row becomes one flat JSON object with every value quoted, and DeletedCurr and
			// LastUpdateTime are added beyond the fields getOffLintEDByID writes.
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
		// The total goes to the attempt row unchanged, and the per-question rows get the formatted
		// average.
		if (db.update("PaperUseInfo", content, "PaperUseInfoID = ? ",
				new String[] { paperUserInfoId }) <= 0) {

			Logger.e("DJY", "更新答题信息时间失败，PaperUseInfoID=" + paperUserInfoId);
		}

		// 修改paperUserInfo的各个题时间
		for (String id : subjectIds) {
			// The same ContentValues is reused, so it must be cleared to drop ExamUseTime before
			// each per-question update.
			content.clear();
			// UseTime is stored as the formatted text with two decimals.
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
			// This uses the same id-to-GID mapping as getOffLintEDByID, so the rows marked here
			// are the rows that method exported for the same list and user.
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
		// Values bind by position into the column list, so the AS names only show the order.
		// I_QueMaxTime goes into I_MaxTime, which getSubjectByQueInfo reads as the question's time
		// limit.
		String sql = "INSERT OR REPLACE INTO T_QueType(I_QueTypeID,C_QueTypeName,C_Description,I_Score,I_MaxTime) "
				+ "SELECT ? AS I_QueTypeID, ? AS C_QueTypeName, ? AS C_Description,? AS I_Score,? AS I_MaxTime";
		db.execSQL(sql, new String[] { I_QueTypeID, C_QueTypeName,
				C_Description, I_Score, I_QueMaxTime });
	}

	/** 插入题目基础类型表 */
	public void insertOrReplaceBasicQueType(String I_BasicQueTypeID,
			String C_BasicQueTypeName, String C_ExeCode, String I_ShowSort) {
		// C_ExeCode is the code that getSubjectByQueInfo branches on, such as TF, Multiple,
		// canalysis or Operation.
		String sql = "INSERT OR REPLACE INTO T_BasicQueType(I_BasicQueTypeID,C_BasicQueTypeName,C_ExeCode,I_ShowSort) "
				+ "SELECT ? AS I_BasicQueTypeID, ? AS C_BasicQueTypeName, ? AS C_ExeCode,? AS I_ShowSort";
		db.execSQL(sql, new String[] { I_BasicQueTypeID, C_BasicQueTypeName,
				C_ExeCode, I_ShowSort });
	}

	/** 插入科目表 */
	public void insertOrReplaceSubjectT(String I_SubjectID,
			String C_SubjectName, String C_Description) {
		// Rows written here are what querySubject lists.
		String sql = "INSERT OR REPLACE INTO T_Subject(I_SubjectID,C_SubjectName,C_Description) "
				+ "SELECT ? AS I_SubjectID, ? AS C_SubjectName, ? AS C_Description";
		db.execSQL(sql,
				new String[] { I_SubjectID, C_SubjectName, C_Description });
	}

	/** 插入章节表 */
	public void insertOrReplaceChapterInfo(String I_ChapterID,
			String C_ChapterName, String C_Description, String I_SubjectID,
			String I_ParentID, String I_Order) {
		// I_ParentID 0 marks a top-level chapter. The loaders build their chapter and section
		// trees from this parent link and sort by I_Order.
		String sql = "INSERT OR REPLACE INTO T_ChapterInfo(I_ChapterID,C_ChapterName,C_Description,I_SubjectID,I_ParentID,I_Order) "
				+ "SELECT ? AS I_ChapterID, ? AS C_ChapterName, ? AS C_Description,? AS I_SubjectID, ? AS I_ParentID, ? AS I_Order";
		db.execSQL(sql, new String[] { I_ChapterID, C_ChapterName,
				C_Description, I_SubjectID, I_ParentID, I_Order });
	}

	/** 插入T_Ken表 */
	public void insertOrReplaceKen(String I_KenID, String C_KenName,
			String I_SubjectID, String I_ParentID, String I_Order) {
		// This T_Ken form takes five values. The eight-argument overload below writes a different
		// table, Ken.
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
		// I_ComplexID is the key that t_questioninfo rows point to, and C_MQuestionTitle becomes
		// the group title the loaders attach.
		String sql = "INSERT OR REPLACE INTO T_QueComplex(I_ComplexID,C_MQuestionTitle,I_QueCount,G_OldID) "
				+ "SELECT ? AS I_ComplexID, ? AS C_MQuestionTitle, ? AS I_QueCount, ? AS G_OldID";
		db.execSQL(sql, new String[] { I_ComplexID, C_MQuestionTitle,
				I_QueCount, G_OldID });
	}

    public void insertOrReplacePaperInfo(String paperInfoID, String i_ChapterID, String paperUseStatus, String paperType, String paperUserName,
                                         String province, String paperDifficulty, String paperTotalNum, String paperTotalScore, String i_SubjectID, String paperSort) {

        // INSERT OR REPLACE replaces any row with the same key, so calling it again with the same
        // paper id overwrites that row instead of adding a duplicate. Every value is bound as a
        // string.
        String sql = "INSERT OR REPLACE INTO PaperInfo(PaperInfoID,I_ChapterId,PaperUseStatus,PaperType,PaperUserName,Province," +
                "PaperDifficulty,PaperTotalNum,PaperTotalScore,I_SubjectID,PaperSort)" +
                " SELECT ? AS PaperInfoID,? AS I_ChapterID,? AS PaperUseStatus, ? AS PaperType,? AS PaperUserName,? AS Province," +
                "? AS PaperDifficulty,? AS PaperTotalNum, ? AS PaperTotalScore, ? AS I_SubjectID,? AS PaperSort";

        db.execSQL(sql, new String[]{paperInfoID, i_ChapterID, paperUseStatus, paperType, paperUserName,
                province, paperDifficulty, paperTotalNum, paperTotalScore, i_SubjectID, paperSort});

    }

    public void insertOrReplaceTanalysisInfo(String i_AnalysisInfo, String g_OldID, String c_OptionA, String c_OptionB,
                                             String c_OptionC, String c_OptionD, String c_Analysis) {

        // INSERT OR REPLACE overwrites an existing analysis row that has the same key.
        String sql = "INSERT OR REPLACE INTO T_AnalysisInfo(I_AnalysisInfo,G_OldID,C_OptionA,C_OptionB,C_OptionC,C_OptionD,C_Analysis)" +
                " SELECT  ? AS I_AnalysisInfo,? AS G_OldID,? AS C_OptionA, ? AS C_OptionB,? AS C_OptionC,? AS C_OptionD,? AS C_Analysis ";

        db.execSQL(sql, new String[]{i_AnalysisInfo, g_OldID, c_OptionA, c_OptionB, c_OptionC, c_OptionD, c_Analysis});
    }

    public void insertOrReplaceCourseInfoDetail(String id, String courseInfoID, String courseInfoDetailName, String statues,
                                                String playUrl, String cSort, String cloudVideoID, String planDays, String paperInfoID, String examSubjectId) {

        // INSERT OR REPLACE overwrites an existing course detail row that has the same key.
        String sql = "INSERT OR REPLACE INTO CourseInfoDetail(CourseInfoDetailID,CourseInfoID,CourseInfoDetailName,Statues,PlayUrl," +
                "CSort,CloudVideoID,PlanDays,PaperInfoID,ExamSubjectId)" +
                " SELECT  ? AS CourseInfoDetailID,? AS CourseInfoID,? AS CourseInfoDetailName, ? AS Statues,? AS PlayUrl," +
                "? AS CSort,? AS CloudVideoID,? AS PlanDays,? AS PaperInfoID,? AS ExamSubjectId ";

        db.execSQL(sql, new String[]{id, courseInfoID, courseInfoDetailName, statues, playUrl, cSort, cloudVideoID, planDays,
                paperInfoID, examSubjectId});
    }

    public void insertOrReplaceKen(String oid, String sName, String sDescription, String sCode, String id,
                                   String classIfyId, String kpContent, String kenCount) {

        // Same name as the five-argument T_Ken loader, but this one writes the Ken table. Java
        // picks the overload by argument count.
        String sql = "INSERT OR REPLACE INTO Ken(oid,sName,sDescription,sCode,id,ClassIfyId,KpContent,KenCount) " +
                "SELECT  ? AS oid,? AS sName,? AS sDescription, ? AS sCode,? AS id,? AS ClassIfyId,? AS KpContent,? AS KenCount ";

        db.execSQL(sql, new String[]{oid, sName, sDescription, sCode, id, classIfyId, kpContent, kenCount});
    }

    public void insertOrReplaceQuestionInfo(String questionInfoID, String paperInfoID, String questionNo, String i_QuestionInfoID,
                                            String questionScore, String analysisInfoID) {

        // INSERT OR REPLACE overwrites an existing question row that has the same key. Scores are
        // bound as text.
        String sql = "INSERT OR REPLACE INTO QuestionInfo(QuestionInfoID, PaperInfoID, QuestionNo, I_QuestionInfoID ," +
                "QuestionScore, AnalysisInfoID) SELECT  ? AS QuestionInfoID,? AS PaperInfoID,? AS QuestionNo, " +
                "? AS I_QuestionInfoID,? AS QuestionScore,? AS AnalysisInfoID ";

        db.execSQL(sql, new String[]{questionInfoID, paperInfoID, questionNo, i_QuestionInfoID, questionScore, analysisInfoID});
    }

    public String selectServerVer() {
        String sql = "SELECT V_ServerVer FROM T_ServerAndAPK_Ver_Control WHERE I_SAVCID = 1";
        String s = "";
        Cursor c = db.rawQuery(sql, null);
        // Only the control row with I_SAVCID 1 is read. If that row is missing, an empty string is
        // returned.
        if (c.moveToNext()) {
            s = c.getString(0);
        }
        c.close();
        return s;
    }

    public String selectApkVer() {
        String sql = "SELECT V_ApkVer FROM T_ServerAndAPK_Ver_Control WHERE I_SAVCID = 1";
        String s = "";
        Cursor c = db.rawQuery(sql, null);
        // Only the control row with I_SAVCID 1 is read. If that row is missing, an empty string is
        // returned.
        if (c.moveToNext()) {
            s = c.getString(0);
        }
        c.close();
        return s;
    }

    /**
     * 关卡列表方法
     *根据studentInfoid,和subjectId加载关卡
     */
    public List<TopicSubjectPager> queryTopicRefinInfo(String subjectId, String studentInfoID) {

        LinkedList<TopicSubjectPager> subPagers = new LinkedList<>();
        // Columns are read by position below. Keep this select list's order in step with the
        // getters: 0 is the progress paper id, 1-2 the parent chapter, 3-7 the child chapter and
        // its paper, 8 the level count, 9 IsFinish, and 10-12 the per-level counts.
        String sql = "select M.T_JTJLdtlPerID,c.I_ChapterID,c.C_ChapterName," +
                "d.I_ChapterID,d.C_ChapterName,d.paperInfoID,d.paperUserName,d.paperTotalNum," +
                "f.IsLevelCount,IFNULL(F.IsFinish,0) AS IsFinish,IFNULL(M.IsONELevelCount,0) AS IsONELevelCount," +
                "IFNULL(M.IsTWOLevelCount,0) AS IsTWOLevelCount, IFNULL(M.IsTHREELevelCount,0) AS IsTHREELevelCount " +
                " from T_ChapterInfo c inner join(select a.I_ChapterID,a.C_ChapterName,a.I_parentID as parentID," +
                "b.paperInfoID,b.paperUserName,b.paperTotalNum from T_ChapterInfo a left join  paperInfo b " +
                "on a.I_ChapterID = b.I_ChapterID where a.I_subjectID =? AND PaperType =4 " +
                "order by parentID)d on d.parentID = c.I_ChapterID " +
                "LEFT JOIN(SELECT D.PaperInfoID as T_JTJLPaPerID,COUNT(1) AS IsLevelCount,MAX(E.I_IsFinish)" +
                " AS IsFinish FROM PaperInfo D INNER JOIN T_JTJL E ON D.PaperInfoID=E.I_PID LEFT JOIN T_JTJLdtl F " +
                "ON E.I_PUID=F.I_PUID WHERE E.I_SID=? GROUP BY D.PaperInfoID )f ON d.PaperInfoID=f.T_JTJLPaPerID " +
                "LEFT JOIN(SELECT Z.T_JTJLdtlPerID,MAX(CASE Z.I_Level WHEN 1 THEN IsLevelCount ELSE 0 END) AS IsONELevelCount, " +
                "MAX(CASE Z.I_Level WHEN 2 THEN IsLevelCount ELSE 0 END) AS IsTWOLevelCount, " +
                "MAX(CASE Z.I_Level WHEN 3 THEN IsLevelCount ELSE 0 END) AS IsTHREELevelCount FROM(" +
                " SELECT D.PaperInfoID as T_JTJLdtlPerID,IFNULL(F.I_Level, 0) AS I_Level,COUNT(1) AS IsLevelCount " +
                "FROM PaperInfo D INNER JOIN T_JTJL E ON D.PaperInfoID=E.I_PID LEFT JOIN T_JTJLdtl F " +
                "ON E.I_PUID=F.I_PUID WHERE  E.I_SID=? GROUP BY D.PaperInfoID,F.I_Level) Z GROUP BY Z.T_JTJLdtlPerID)M ON M.T_JTJLdtlPerID=D.PaperInfoID ORDER BY I_ORDER ";
        // The bind order must follow the placeholders in the SQL: the subject id filters chapters,
        // and the student id is bound twice, once for each per-paper progress subquery.
        Cursor c = db.rawQuery(sql, new String[]{subjectId, studentInfoID, studentInfoID});
        // Each row is one child chapter's type-4 paper under its parent chapter, in I_ORDER order.
        while (c.moveToNext()) {
            TopicSubjectPager subPager = new TopicSubjectPager();
            subPager.setChapter_id(c.getInt(1) + "");
            subPager.setChapter_name(c.getString(2));
            subPager.setQuarter_id(c.getInt(3) + "");
            subPager.setQuarter_name(c.getString(4));
            subPager.setPager_id(c.getInt(5) + "");
            subPager.setPager_name(c.getString(6));
            subPager.setIsLevelCount(c.getString(8));
            subPager.setExamTotalNum(c.getString(7));
            // IsDone receives column 0, the progress subquery's paper id, which is null when the
            // student has no T_JTJL rows for the paper. IsGrasp receives IsFinish, which is 0 when
            // there is no progress.
            subPager.setIsDone(c.getString(0));
            subPager.setIsGrasp(c.getString(9));
            subPager.setIsONELevelCount(c.getString(10));
            subPager.setIsTWOLevelCount(c.getString(11));
            // The third-level count is derived rather than read from column 12: the paper's
            // question total minus the first- and second-level counts. For example, 10 questions
            // with 3 at level one and 2 at level two gives 5.
            subPager.setIsTHREELevelCount((c.getInt(7) - c.getInt(10) - c.getInt(11)) + "");
            subPagers.add(subPager);
        }
        c.close();
        return subPagers;
    }


    public void setTotalNum(){

        // Rewrites PaperTotalNum of every paper, one update per paper. A paper with 12 question
        // rows, 10 of which link to t_questioninfo, gets 10. setTotalScore computes the same count
        // in one grouped query and sets the score too.
        List<String> listpaperid = new ArrayList<>();
        // Ids are collected and the cursor is closed before any updates, so no read cursor is open
        // over PaperInfo while it is being written.
        Cursor c = db.rawQuery("select PaperInfoID from PaperInfo",null);
        while (c.moveToNext()){
            listpaperid.add(c.getString(0));
        }
        c.close();
       ContentValues cv =new ContentValues();
        for (String s:listpaperid) {
            // One ContentValues is reused for every paper, so it is cleared before each update.
            cv.clear();
           // The row count of this join becomes the paper's total. A question counts only when its
           // analysis has a matching t_questioninfo by OriginalNo, so unmatched questions are left
           // out.
           c = db.rawQuery("select * from questioninfo a  left join analysisinfo b on  b.AnalysisInfoID=a.AnalysisInfoID   inner join t_questioninfo c on  c.G_OldID=b.OriginalNo  where paperinfoid= ?", new String[]{s});
          cv.put("PaperTotalNum",c.getCount());
           c.close();
           db.update("PaperInfo",cv,"PaperInfoID = ?",new String[]{s});
            Logger.e("dbm",s);
        }
    }

    public void setTotalScore(){

        // Each row gives a paper's score sum (1) and question count (2), counting only questions
        // whose analysis links to a t_questioninfo row through OriginalNo. Papers with no such
        // question produce no row, so their stored totals stay as they were.
        Cursor c = db.rawQuery("select a.paperinfoid,sum(a.QuestionScore) ,count(a.QuestionInfoID) from questioninfo a   left join analysisinfo b on  b.AnalysisInfoID=a.AnalysisInfoID   inner join t_questioninfo c on  c.G_OldID=b.OriginalNo   inner join PaperInfo d on a.paperinfoid = d.paperinfoid  GROUP BY a.paperinfoid ",null);

        ContentValues cv =new ContentValues();
        while (c.moveToNext()){
            cv.clear();
            // The sum is read with getInt, so a fractional total such as 7.5 is stored as 7.
            cv.put("PaperTotalScore",c.getInt(1));
            cv.put("PaperTotalNum",c.getInt(2));
            db.update("PaperInfo",cv,"PaperInfoID = ?",new String[]{c.getString(0)});
            Logger.e("dbm",c.getString(0));
        }

        c.close();
    }
    /*
    按章节或试题获取用户笔记中的试题及用户答案
         */

    public List<QueInfoDto> getQueInfobyChapIDorQueid(String queId, String StudentinfoId, int type) {
        List<QueInfoDto> queIdlist = new ArrayList<>();
        Cursor c = null;
        // Type 1 treats queId as a chapter id and returns every noted question in that chapter.
        // Any other value treats it as a single question id.
        if (type == 1) {
            c = db.rawQuery("select T_QuestioninfoID,UserAnswer from UserNoteInfo where CharpterId=? and UserID=?", new String[]{queId, StudentinfoId});
        } else {
            c = db.rawQuery("select T_QuestioninfoID,UserAnswer from UserNoteInfo where T_QuestioninfoID=? and UserID=?", new String[]{queId, StudentinfoId});
        }
        QueInfoDto queInfoDto = null;
        // Each row gives the noted question id and the answer saved with the note.
        // getSubjectByQueInfo can take these DTOs to rebuild the question with that answer marked.
        while (c.moveToNext()) {
            queInfoDto = new QueInfoDto();
            queInfoDto.setQuestioninfoid(c.getString(0));
            queInfoDto.setUseranswer(c.getString(1));
            queIdlist.add(queInfoDto);
        }
        c.close();
        return queIdlist;
    }
    /*
    获取试卷下面的全部试题或者错选的试题及试题分数
         */

    public List<QueInfoDto> getQueGUIDbyPaperID(String paperId, String StudentinfoId, int type) {
        List<QueInfoDto> queIdlist = new ArrayList<>();
        Cursor c = null;
        // Both queries return question-bank ids (I_QuestionInfoID) in column 0, the form
        // getSubjectByQueInfo expects.
        if (type == 0) {
            // For all questions, they come back in QuestionNo order, and column 1 is the full
            // score of each question.
            c = db.rawQuery(" SELECT  b.I_QuestionInfoID,b.QuestionScore,b.QuestionNo FROM paperinfo a   INNER JOIN questioninfo b ON a.paperinfoid = b.paperinfoid " +
                            "    where a.paperinfoid=? order by b.QuestionNo "
                    , new String[]{paperId});

        } else {
            // Wrong answers come only from the student's latest attempt, taken as the highest
            // PaperUseinfoID for this paper. A question counts as wrong whenever the score it
            // earned differs from its full score, so partial credit is included. The paper id is
            // bound again to keep matches to this paper's questions.
            c = db.rawQuery("  SELECT    b.I_QuestionInfoID as QuestionInfoID,b.questionscore as QuestionScore ,a.paperuseinfoid as PaperUseInfoID,a.getscore" +
                            "  FROM (  SELECT I_QuestionInfoID, getScore,paperuseinfoid   FROM studentexaminfo   WHERE paperuseinfoid = (  " +
                            "\t\t\t\t\t\tSELECT MAX(PaperUseinfoID)\tFROM PaperUseinfo   " +
                            "\t\t\t\t\t\t\tWHERE paperinfoid = ? \t AND studentinfoid = ? \t\t\t\t\t\t)  ) a      " +
                            "INNER JOIN questioninfo b ON a.I_QuestionInfoID = b.I_QuestionInfoID and paperinfoid=?  \t WHERE a.getScore<>b.QuestionScore "
                    , new String[]{paperId, StudentinfoId,paperId});
        }
        QueInfoDto queInfoDto = null;
        while (c.moveToNext()) {
            queInfoDto = new QueInfoDto();
            queInfoDto.setQuestioninfoid(c.getString(0));
            queInfoDto.setQuestionscore(c.getString(1));
            // Only the wrong-answer query has the PaperUseInfoID column, at index 2.
            if (type == 1) {
                queInfoDto.setPaperuseinfoid(c.getString(2));
            }
            queIdlist.add(queInfoDto);
        }
        c.close();
        return queIdlist;
    }


    /**
     * 获取题干内容
     */
    public Subject getSubjectByQueInfo(QueInfoDto queInfoDto, String StudentinfoId) {
        Subject subject = new Subject();
        // The bank id is copied into QuestionInfoId before the query, so it is set even when no
        // question row matches.
        if (VailableHelper.isNotEmptyString(queInfoDto.getQuestioninfoid()))
            subject.setQuestionInfoId(queInfoDto.getQuestioninfoid());
        // The user id is bound twice: once for the error-status join and once for the note join.
        // The question id is matched case-insensitively. If no row matches, the subject keeps its
        // defaults, and getSubject_id stays unset for the options query below.
        Cursor c = db
                .rawQuery(
                        "SELECT    d.i_questionInfoid,d.c_mquestiontitle,d.c_questionanswer,c_manalysis, "
                                + " e.c_quetypename,   "
                                + "\t f.c_execode,  g.c_mquestiontitle AS c_complextitle,\t IFNULL(h.questatus"
                                + ",0) AS questatus ,e.I_MaxTime ,d.I_chapterid,d.i_kenid,i.C_KenName,k.i_chapterid as zhangID,k.C_ChapterName as zhangName,e.I_Score ,i.NoteContent"
                                + "\t FROM t_questioninfo d   " +
                                "    INNER JOIN t_quetype e ON e.i_quetypeid = d.i_quetypeid   "
                                + "\t INNER JOIN t_basicquetype f ON f.i_basicquetypeid = d.i_basicquetypeid   "
                                + "\t LEFT JOIN t_quecomplex g ON g.i_complexid = d.i_complexid   "
                                + "\tleft join T_ken i on i.[i_kenid]=d.i_kenid     " +
                                " \tleft join T_chapterinfo j on j.[I_ChapterID]=d.i_chapterid   " +
                                "    \t\tleft join T_chapterinfo k on k.[I_ChapterID]=j.I_ParentID    "
                                + "\t LEFT JOIN T_errordiffinfo h ON h.T_QuestionID = d.I_QuestionInfoID  AND h.UserID=?    " +
                                "  left join UserNoteInfo i on i.T_QuestioninfoID=d.i_questioninfoid and i.UserID=?"
                                + "\t WHERE d.I_QuestionInfoID =? COLLATE NOCASE  ORDER BY d.i_complexid ASC "
                                + "\t",
                        new String[]{StudentinfoId, StudentinfoId, queInfoDto.getQuestioninfoid()});
        while (c.moveToNext()) {
            // Columns are read by their position in the select list: 0 id, 1 title, 2 answer, 3
            // analysis, 4 type name, 5 execution code, 6 group title, 7 status, 8 max time, 9
            // chapter, 10 knowledge id, 11 knowledge name, 12 and 13 the parent chapter, 14 the
            // type score, 15 the note.
            subject.setSubject_type(c.getString(4));
            subject.setExeCode(c.getString(5));
            subject.setSubject_id(c.getString(0));
            // The replacements run in this order: line breaks are first turned into [br] so they
            // survive the other replacements, and then turned back into \n. Boolean words become
            // their Chinese labels for true/false questions. Entities are unescaped last.
            subject.setSubject_content(Util.trimBr(Util.decrypt(c.getString(1), "w4K6v3B8").trim().replace(
                    "\"", "'").replace("\r\n", "[br]").replace("\n", "[br]").replace("false", "错误")
                    .replace("true", "正确").replace("]]>", "").replace("&quot;", "'").replace("&amp;amp;","&"
            ).replace("&gt;", ">")).replace("[br]", "\n"));
            subject.setSubject_status(c.getString(7));
            //解密
            subject.setSubject_answer(Util.decrypt(c.getString(2), "w4K6v3B8")
                    .trim().replace("\"", "'").replace("\r\n", "[br]").replace("\n",
                            "[br]").replace("false", "错误").replace("true", "正确").replace("]]>", "").replace("[br]", "\n")
                    .replace("&quot;", "'").replace("&amp;amp;","&").replace("&gt;", ">"));
            subject.setSubject_analyze(Util.decrypt(c.getString(3), "w4K6v3B8")
                    .trim().replace("\"", "'").replace("\r\n", "[br]").replace("\n",
                            "[br]").replace("false", "错误").replace("true", "正确").replace("]]>", "").replace("[br]", "\n")
                    .replace("&quot;", "'").replace("&amp;amp;","&").replace("&gt;", ">"));
            subject.setMaxQue_ID("0");
            subject.setMaxTime(c.getInt(8));
            subject.setI_ChapterID(c.getString(9));
            subject.setI_kenId(c.getInt(10));
            subject.setKenname(c.getString(11));
            subject.setZhangID(c.getShort(12));
            subject.setZhangName(c.getString(13));
            // A score passed in with the question, such as a paper-specific score, takes
            // precedence over the question type's default I_Score.
            if (VailableHelper.isNotEmptyString(queInfoDto.getQuestionscore())) {
                subject.setQuestionScore(Float.parseFloat(queInfoDto.getQuestionscore()));
            } else {
                subject.setQuestionScore(c.getFloat(14));
            }
            subject.setNoteContent(c.getString(15));
            // Only complex questions have a parent title. Otherwise the left join leaves column 6
            // null and MaxQue_Title is not set.
            if (VailableHelper.isNotEmptyString(c.getString(6))) {

                subject.setMaxQue_Title(c.getString(6).trim().replace("\"", "'")
                        .replace("\r\n", "[br]").replace("\n", "[br]")
                        .replace("false", "错误").replace("true", "正确")
                        .replace("]]>", "").replace("[br]", "\n").replace("&quot;", "'")
                        .replace("&amp;amp;","&").replace("&gt;", ">"));
            }

        }
        // 关闭记录集
        c.close();

        Cursor optCursor = db
                .rawQuery(
                        "select c_optionname,c_moptioncontent from t_options where i_questioninfoid = "
                                + subject.getSubject_id()
                                + " ORDER BY c_optionname ASC", null);


        List<Option> optlist = new ArrayList<Option>();
        Option option = null;
        boolean IsMultiple = false;
        boolean IsSingle = false;
        String strCode = subject.getExeCode();


        // The exercise code decides how a saved answer is shown. TF answers get the same
        // true/false labels as the content. Multiple-choice answers are matched option by option.
        // Analysis and operation answers map to the "know it / don't know it" wording. Every other
        // code is treated as single choice. With no saved answer, no option is marked as selected.
        if (VailableHelper.isNotEmptyString(queInfoDto.getUseranswer())) {
            if (VailableHelper.isNotEmptyString(strCode)) {
                if (strCode.equals("TF")) {
                    queInfoDto.setUseranswer(queInfoDto.getUseranswer().replace("false", "错误").replace("true", "正确"));
                } else if (strCode.equals("Multiple")) {
                    IsMultiple = true;
                } else if (strCode.equals("canalysis")
                        || strCode.equals("Operation")) {
                    queInfoDto.setUseranswer(queInfoDto.getUseranswer().replace("false", "这题我不会，查看答案").replace("true", "这题我会，核对答案"));
                } else {
                    IsSingle = true;
                }
            }

        }

        // Options are sorted by name, so the list order follows the option letters.
        while (optCursor.moveToNext()) {

            option = new Option();
            option.setOption_Value(optCursor.getString(0));
            option.setOption_Content(optCursor.getString(1).trim().replace("\"", "'")
                    .replace("\r\n", "[br]").replace("\n", "[br]").replace("false", "错误")
                    .replace("true", "正确").replace("]]>", "").replace("[br]", "\n")
                    .replace("&quot;", "'").replace("&amp;amp;","&").replace("&gt;", ">"));
            if (IsMultiple) {
                if (VailableHelper.isNotEmptyString(queInfoDto.getUseranswer()))
                    if (queInfoDto.getUseranswer().indexOf(optCursor.getString(0)) != -1) {
                        option.setSelect(true);
                    }
            } else if (IsSingle) {
                if (VailableHelper.isNotEmptyString(queInfoDto.getUseranswer())) {
                    // For single choice, the whole answer must equal the option name.
                    if (queInfoDto.getUseranswer().equals(optCursor.getString(0))) {
                        option.setSelect(true);
                    }
                }
            }
            optlist.add(option);
        }
        subject.setSubject_OptList(optlist);
        // The answer is stored only when it is non-empty, after the relabelling above.
        if (VailableHelper.isNotEmptyString(queInfoDto.getUseranswer())) {
            subject.setUserAnswer(queInfoDto.getUseranswer());
        }
        // 关闭记录集
        optCursor.close();



        return subject;
    }

	/**
	 * <p>功能描述：查询错题或者收藏表</p>
	 * @param fauharType  2：错题  其他:收藏
	 */
	public List<QueInfoDto> getQueGUIDbySubjectID(String SubjectID,String userID,int fauharType,boolean isExe) {
		List<QueInfoDto> guidList = new ArrayList<QueInfoDto>();
		Cursor cursor ;
		// fauharType 2 (MyFau's whereFrom) selects wrong answers (QueStatus 2); any other value
		// (MyHar's 3) selects hard questions (QueStatus 1). Rows with QueStatus 3 match both.
		String type="1";
		if(fauharType==2){
			type="2";
		}
		if(isExe){
			// Exercise mode filters by subject on the question itself and returns at most 10 rows,
			// with the lowest SelectNum first.
			cursor = db.rawQuery("SELECT a.questatus,d.I_QuestionInfoID,a.SelectNum  FROM T_ErrorDiffInfo a "
					+ "    INNER JOIN t_questioninfo d "
					+ "  ON a.T_QuestionID = d.I_QuestionInfoID  and d.I_SubjectID =? where a.UserID=? AND (a.QueStatus=? OR a.QueStatus=3) "
					+ "  ORDER BY a.SelectNum ASC limit 10", new String[]{SubjectID,userID,type});
		}else{
			// The list mode instead filters through the question's chapter, whose parent must
			// equal SubjectID, and returns every match in insertion order.
			cursor = db.rawQuery("SELECT a.questatus,d.I_QuestionInfoID,a.UserAnswer "
					+ " FROM T_ErrorDiffInfo a "
					+ "    INNER JOIN t_questioninfo d "
					+ "  ON a.T_QuestionID = d.I_QuestionInfoID    "
					+"  INNER Join (select * from T_chapterInfo where I_parentID=?) k on k.I_ChapterID=d.I_ChapterID"
					+ " where a.UserID=? AND (a.QueStatus=? OR a.QueStatus=3) "
					+ "  ORDER BY a.ErrorDiffInfoID ASC", new String[]{SubjectID,userID,type});
		}
		
		QueInfoDto dto;
		while(cursor.moveToNext()){
			dto=new QueInfoDto();
			dto.setState(cursor.getString(0));
			dto.setQuestioninfoid(cursor.getString(1));
			// Column 2 holds UserAnswer only in the list-mode query; in exercise mode it is
			// SelectNum, so it is not read there.
			if(!isExe){
				dto.setUseranswer(cursor.getString(2));
			}
			guidList.add(dto);
		}
		cursor.close();
		return guidList;
	}

	
	/**
	 * <p>功能描述：插入消息数据</p>
	 */
	public void inserMessage(String MessageTitle, String MessageText,
			Map<String, String> enkey, String UserName, int MessageType) {
		// MessageType 0 marks a broadcast, which hasNewMessage and getAllMesaage show to every
		// user. Other types are shown only to the named user.
		ContentValues values = new ContentValues();
		values.put("MessageTitle", MessageTitle);
		values.put("MessageContext", MessageText);
		// Nothing is stored unless enkey holds a non-empty webUrl. Without it the method returns
		// silently and logs nothing.
		if(VailableHelper.isNotEmptyString(enkey.get("webUrl"))){
			values.put("WebUrl", enkey.get("webUrl"));
			// UserName is left unset for an empty name. The message then matches no user in the
			// user-name filter of the queries above.
			if(VailableHelper.isNotEmptyString(UserName)){
				values.put("UserName", UserName);
			}
			values.put("MessageType", MessageType);
			values.put("MessageTime", System.currentTimeMillis());
			// A failed insert is only logged, and the caller gets no result either way.
			if(db.insert("T_Message", null, values) > 0){
				Logger.e("DJY", "插入消息完成");
			}else{
				Logger.e("DJY", "插入消息失败");
			}
		}
	}
	
	
	/**
	 * <p>功能描述：是否有未读消息</p>
	 */
	public boolean hasNewMessage(String userName) {
		// Each message visible to the user, personal or broadcast, appears with the user's detail
		// row when there is one.
		String sql="select b.username  from  T_message a left join t_messagedetail b on b.messageid=a.messageid and " +
				"b.username=? "+
				"where (a.UserName=? or a.messagetype=0)";

		Cursor cursor=db.rawQuery(sql, new String[]{userName,userName});
		if (cursor.getCount()>0) {
			while (cursor.moveToNext()) {
				// A null b.username means the left join found no T_MessageDetail row for this
				// user, which is how an unread message is detected. The first such row returns
				// true at once.
				if (cursor.getString(0)==null) {
					cursor.close();
					return true;
				}

			}
		}
		cursor.close();
		return false;
	}

	/**
	 * <p>功能描述：阅读消息入库</p>
	 */
	public void updataMessage(int messageID, String userName) {
		ContentValues values = new ContentValues();
		values.put("MessageID", messageID);
		values.put("UserName", userName);
		values.put("IsDelete", 0);
		// Reading a message is recorded by inserting a detail row, and hasNewMessage treats that
		// row's presence as read.
		if(db.insert("T_MessageDetail", null, values) > 0 ){
			Logger.e("DJY", "更新消息成功");
		}else{
			Logger.e("DJY", "更新消息失败");
		}
	}
	
	/**
	 * <p>功能描述：删除指定消息</p>
	 */
	public boolean delectMessage(int messageID, int messageDetailID,
			int messageType, int isRead, Context context) {
		boolean delFlag=true;
		// Personal messages are deleted from T_Message. For a message already read, its detail row
		// is deleted as well, and both deletes must affect rows for success.
		if(messageType ==1){//个人消息
			if(isRead == 1){//已阅读
				// The && short-circuits: if the T_Message delete removes nothing, the detail row
				// is left in place and false is returned.
				if(db.delete("T_Message","MessageId = ? ", new String[]{String.valueOf(messageID)}) >0  
						&& db.delete("T_MessageDetail", "MessageDetailID = ? ", new String[]{String.valueOf(messageDetailID)})>0
						){
					Logger.e("DJY", "删除消息成功");
				}else{
					Logger.e("DJY", "删除消息失败");
					delFlag=false;
				}
			}else{
				if(db.delete("T_Message","MessageId = ? ", new String[]{String.valueOf(messageID)})>0){
					Logger.e("DJY", "删除消息成功");
				}else{
					Logger.e("DJY", "删除消息失败");
					delFlag=false;
				}
			}
		}else{//群发消息
			// Broadcast messages are shared by all users, so they are only hidden for this user
			// through IsDelete = 1 on a detail row.
			if(isRead == 1){//已阅读
				ContentValues values = new ContentValues();
				values.put("IsDelete", 1);
				// Here the detail id is joined into the where clause as a number rather than
				// bound.
				if(db.update("T_MessageDetail", values, "MessageDetailID = "+messageDetailID, null) > 0 ){
					Logger.e("DJY", "删除消息成功");
				}else{
					Logger.e("DJY", "删除消息失败");
					delFlag=false;
				}
			}else{//未阅读
				// An unread broadcast has no detail row yet, so one is inserted already marked
				// deleted; this also marks it as read.
				ContentValues values = new ContentValues();
				values.put("MessageID", messageID);
				values.put("UserName", SystemParameter.getUserName(context));
				values.put("IsDelete", 1);
				if(db.insert("T_MessageDetail", null, values) > 0){
					Logger.e("DJY", "删除消息成功");
				}else{
					Logger.e("DJY", "删除消息失败");
					delFlag=false;
				}
			}
		}
		return delFlag;
	}

	/**
	 * <p>功能描述：查询消息</p>
	 */
	public List<MessageDto> getAllMesaage(String userName) {
		String sql="select * from  T_message a left join t_messagedetail b " +
				"on b.messageid=a.messageid and b.username=?  " +
				"where (a.[UserName]=? or a.messagetype=0) " +
				"order by MessageTime desc ";
		List<MessageDto> allMessage = new ArrayList<MessageDto>();
		Cursor cursor=db.rawQuery(sql, new String[]{userName,userName});
		while (cursor.moveToNext()) {
			MessageDto dto=new MessageDto();
			// Column indexes depend on the column order of T_message followed by t_messagedetail
			// under select *. Changing either table's columns shifts every index below.
			dto.setMessageID(cursor.getInt(0));//消息id
			dto.setMessageTitle(cursor.getString(1));
			dto.setMessageContext(cursor.getString(2));
			dto.setMessageType(cursor.getInt(4));
			dto.setUserName(cursor.getString(5));
			dto.setMessageTime(cursor.getLong(6));
			dto.setMessageDetailID(cursor.getInt(7));
			dto.setIsDelete(cursor.getInt(10));
			dto.setIsSeleted(false);
			// WebUrl is copied only when it is non-empty. Otherwise the DTO keeps its default.
			if(VailableHelper.isNotEmptyString(cursor.getString(3))){
				dto.setWebUrl(cursor.getString(3));
			}
			// Column 9 comes from the joined detail row; null means no detail row exists, so the
			// message counts as unread.
			if(cursor.getString(9)==null){//是否已读用
				dto.setIsRead(0);
			}else{
				dto.setIsRead(1);
			}
			// Messages whose detail row has IsDelete = 1 are dropped here rather than in SQL, so
			// the left join still returns unread broadcasts.
			if(cursor.getInt(10)!=1){
			allMessage.add(dto);
			}
		}
		cursor.close();
		return allMessage;
	}

	/**
	 * <p>功能描述：查询上一次章节选择</p>
	 */
	public List<ChapterInfo> querySelectionSection(String userId,String subjectId) {
		String sql = " select * from T_SelectionSection where UserID = ? and I_SubjectID = ? ";
		List<ChapterInfo> nameChapter = new ArrayList<ChapterInfo>();
		Cursor cursor=db.rawQuery(sql, new String[]{userId, subjectId});
		ChapterInfo chapter = null;		
		// Columns 2 to 4 are the chapter id, name and IsFinish, the values queryChapterInfo stores
		// for the last pick and updataSectionSelect clears.
		while(cursor.moveToNext()){
			chapter = new ChapterInfo();
			chapter.setSectionId(cursor.getString(2));
			chapter.setSectionName(cursor.getString(3));
			chapter.setIsFinish(cursor.getString(4));
			nameChapter.add(chapter);
		}
		cursor.close();
		return nameChapter;
	}
	
	/**
	 * <p>功能描述：显示输出显示上一次选择的章节信息</p>
	 */
	public ChapterInfo querySelectionNum(String userId,String subjectId) {
		String sql = " select * from T_SelectionNum where UserID = ? and I_SubjectID = ? ";
		Cursor cursor=db.rawQuery(sql, new String[]{userId, subjectId});
		// When no row matches, a blank ChapterInfo is returned, never null. With several rows, the
		// last one read wins.
		ChapterInfo chapter = new ChapterInfo();		
		while(cursor.moveToNext()){
			chapter.setTrainNum(cursor.getString(3));
			chapter.setTrainTime(cursor.getString(4));
			chapter.setSubjectId(subjectId);
		}
		cursor.close();
		return chapter;
	}
	
	
	public void queryChapterMaster(String userId,String subjectID){
		// Subquery e lists the subject's sub-chapters with the user's summed GetScore, defaulting
		// to 0. Subquery f sums question scores per chapter. The final left join attaches any
		// existing mastery row, so column 7 is its ChapterMasterId or null.
		Cursor cursor=db.rawQuery(" select * from (select a.I_chapterId, a.I_ParentID," +
				"a.C_chapterName as I_sectionName,b.c_chaptername,c.getScore from T_chapterInfo a " +
				" left join (" +
				" select C_chapterName,i_chapterId from T_chapterInfo where I_SubjectID=? and I_ParentID =0 and I_SubjectID = ?" +
				"  ) b on a.I_ParentID =b. I_ChapterID " +
				" left join (select ifnull(sum(GetScore),0) as getScore,i_chapterid" +
				" from t_chapterExamInfo" +
				" where  userId = ? group by i_chapterid" +
				") c on  c.i_chapterid= a.i_chapteriD " +
				" where a.I_SubjectID=? and a.I_ParentID <> 0 and a.I_SubjectID = ? " +
				" order by I_order asc) e, " +
				" (select sum(I_Score),b.[I_ChapterId] " +
				"from T_QueType a,T_QuestionInfo b" +
				" where a.I_QueTypeID = b.I_QueTypeID group by b.[I_ChapterId]) f " +
				" left join T_ChapterMasterDegree v on v.I_ChapterId = f.I_ChapterId and v.UserID=? " +
				" where e.I_ChapterId = f.I_ChapterId ",new String[]{subjectID,subjectID,userId,subjectID,subjectID,userId});
		String dgreeid; 
		// Only sub-chapters present in both e and f produce a row, so a chapter with no typed
		// questions gets no mastery value.
		while(cursor.moveToNext()){
			dgreeid=cursor.getString(7);
			String sql ="update T_ChapterMasterDegree set MasterDegree =? where ChapterMasterId=? and UserID=?";
			String   sqlinsert = "INSERT  INTO T_ChapterMasterDegree" +
					"(UserID,I_ChapterID,MasterDegree) values(?,?,?)";
			// An empty column 7 means the left join to T_ChapterMasterDegree found no row for this
			// chapter and user, so a new row is inserted instead of updated.
			if(VailableHelper.isEmptyString(dgreeid)){
				// MasterDegree is the earned score as a whole percentage of the chapter's total
				// question score, truncated toward zero: 37 of 50 gives (int)(74.0) = 74.
				db.execSQL(sqlinsert, new String[]{userId,cursor.getString(0),
						String.valueOf((int)((float) cursor.getFloat(4)*100/cursor.getFloat(5)))});
			}else{

			  // The existing degree row is addressed by its ChapterMasterId from column 7 of the
			  // joined result, with UserID as a second filter, so only this user's row changes.
			  db.execSQL(sql, new String[]{String.valueOf( (int)((float) cursor.getFloat(4)*100/cursor.getFloat(5)))
					  					   ,dgreeid,userId});
			}
		}
		cursor.close();
	}
	
	
	
	/**
	 * <p>功能描述：查询难度最大的某几章</p>
	 */
	public List<ChapterInfo> queryChapterInfo(String userId, String subjectID,String defaultNum) {
		// Mastery degrees are refreshed first so that the ordering by d.MasterDegree below sees
		// current scores.
		queryChapterMaster( userId,  subjectID);
		// Candidates are sub-chapters of the subject's top-level chapters. Those whose parent has
		// no selection row sort first, because SQLite puts NULL first in ascending order. Then
		// come the lowest mastery and the lowest I_Order. The limit is defaultNum, bound as text.
		String sql = "select * from T_chapterinfo a " +
				" left join T_selectionCHapter c on c.I_chapterid =a.i_parentid " +
				"and c.UserID = ? and c.i_subjectid=?" +
				" left join T_chapterMasterDegree d on d.I_ChapterID= a.I_chapterid and d.UserID = ? " +
				" where a.I_ParentID  in  ( select b.I_chapterid from T_chapterinfo b " +
				"where b.I_ParentID=0 and  b.I_SubjectID = ?" +
				")  order by c.isSelect " +
				"asc,d.MasterDegree asc,a.[I_Order] asc limit ? ";
		List<ChapterInfo> nameChapter = new ArrayList<ChapterInfo>();
		Cursor cursor;
		// The cursor is opened before the old T_SelectionSection rows for this user and subject
		// are deleted. The loop below then rewrites the table from the same rows it returns, so it
		// always holds only the latest pick.
		cursor = db.rawQuery(sql, new String[]{userId,subjectID,userId,subjectID,defaultNum});
		// 查询T_SelectionSection表，根据SubjectID + UserID条件进行删除
		db.delete("T_SelectionSection", " UserID = ? and I_SubjectID = ? ", new String[]{userId, subjectID}); 
		// 存入数据库，后面显示上次选择的章节用
		ChapterInfo chapter = null;
		while(cursor.moveToNext()){
			chapter = new ChapterInfo();
			chapter.setSectionId(cursor.getString(0));
			chapter.setSectionName(cursor.getString(1));
			chapter.setSubjectId(cursor.getString(2));
			// Each picked section is stored with IsFinish 1, which getDayTrainStatus treats as
			// open for daily training until updataSectionSelect sets it to 0.
			chapter.setIsFinish("1");
			nameChapter.add(chapter);							
			ContentValues contentValues = new ContentValues();
			contentValues.put("UserID", userId);
			contentValues.put("I_ChapterID", cursor.getString(0));
			contentValues.put("SectionName", cursor.getString(1));
			contentValues.put("IsFinish", "1");
			contentValues.put("I_SubjectId", subjectID);
			db.insert("T_SelectionSection", null, contentValues);
		}
//		查询T_SelectionNum表，根据SubjectID + USerID条件进行删除插入数据
		ContentValues values = new ContentValues();
		values.put("UserID", userId);
		values.put("TrainNum", defaultNum);
		// The date is stored as display text in the form yyyy年MM月dd日, not as a timestamp.
		values.put("TrainTime", new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis())));
		values.put("I_SubjectId", subjectID);
		// T_SelectionNum keeps a single row per user and subject: it is deleted before the insert,
		// so repeated calls never add a second row.
		db.delete("T_SelectionNum", " UserID = ? and I_SubjectID = ? ", new String[]{userId, subjectID}); 
		db.insert("T_SelectionNum", null, values);
		cursor.close();
		return nameChapter;
	}
	
	
	/**
	 * <p>功能描述：查询章节列表</p>
	 */
	public List<SelectionChapter> queryChapterList(String userId, String subjectId) {
		String sql = " select * from T_chapterinfo a "
					+" left join T_selectionchapter b on a.I_ChapterID=b.I_ChapterID and b.IsSelect=1 and b.UserID=? "
					+" left join (select count(I_ParentID),I_ParentId from T_ChapterInfo where I_ParentId in(select I_ChapterID from T_ChapterInfo) " 
					+"group by I_ParentId) d "
					+" on a.[I_ChapterID] = d.I_ParentId "
					+" where a.I_ParentID=0 and a.I_SubjectID=? order by a.I_Order " ;
		List<SelectionChapter> nameChapter = new ArrayList<SelectionChapter>();
		SelectionChapter chapter = null;
		Cursor cursor=db.rawQuery(sql, new String[]{userId, subjectId});
		while(cursor.moveToNext()){
			chapter = new SelectionChapter();
			chapter.setUserId(userId);
			chapter.setI_ChapterID(cursor.getString(0));
			// Indexes 10 and 12 rely on the column layout of T_chapterinfo, T_selectionchapter and
			// subquery d under select *. Index 12 is the count of sub-chapters.
			chapter.setIsSelect(cursor.getString(10));
			chapter.setChapterName(cursor.getString(1));
			chapter.setI_ChapterNum(cursor.getString(12));
			chapter.setI_SubjectId(cursor.getString(3));
			nameChapter.add(chapter);
		}
		cursor.close();
		return nameChapter;						        
	}
	
	/**
	 * <p>功能描述：保存用户修改章节的选择</p>
	 */
	public boolean setSelectionChapter(List<SelectionChapter> list ,String userId ,String subjectId) {
		String sql = " select * from T_SelectionChapter where UserID = ? and I_SubjectId = ?";
	    /** 更改章节选择后,将选择结果插入数据表 */
		String insetSql = "insert into T_SelectionChapter (UserID,I_ChapterID,ChapterName,IsSelect,I_SubjectId) values (?,?,?,?,?)";
		Cursor cursor=db.rawQuery(sql, new String[]{userId,subjectId});
		boolean flag = false ;
		// When the user has no saved rows for this subject, every chapter in the list is inserted.
		// The result is true only if at least one is selected.
		if(cursor.getCount()==0){
			for(int i = 0; i < list.size(); i++){
				String chapterId = list.get(i).getI_ChapterID();
				String chapterName = list.get(i).getChapterName();
				String isSelect = list.get(i).getIsSelect() ; 
		    	if(isSelect.equals("1") && flag == false){
		    		flag = true;
		    	}			
				db.execSQL(insetSql,  new String[]{userId,chapterId,chapterName,isSelect,subjectId});			
			}
		}else{
			ContentValues values = new ContentValues();
			// Each saved row is compared with every list entry, and only a changed IsSelect on a
			// matching chapter and subject is written back. The result is true only if some update
			// touched a row.
			while(cursor.moveToNext()){
				for(int i=0;i<list.size();i++){
					String isSelect = list.get(i).getIsSelect();
					String chapterId = list.get(i).getI_ChapterID();
					String subjectID = list.get(i).getI_SubjectId();
			        String oldIsSelect = cursor.getString(4);
			        String old_chapterId = cursor.getString(2);
			        String old_subjectId = cursor.getString(5);
			        // Matching needs both chapter and subject to agree. The subject is taken from
			        // each list entry, while the update binds the method's subjectId.
			        if(old_chapterId.equals(chapterId) && subjectID.equals(old_subjectId)){
			        	if(!oldIsSelect.equals(isSelect)){
			        		values.put("IsSelect", isSelect);
			        		int flash = db.update("T_SelectionChapter", values, "UserId=? and I_SubjectId=? and I_ChapterID=?", new String[]{userId,subjectId,chapterId});
			        		if(flash > 0){
			        			flag = true ;
			        		}
			        	}
			        }
				}
			}
		}
		cursor.close();
		return flag;
	}
		
	
	
	public boolean updateUserTable(String packageName, String packageStartTime,
			String packageEndTime, String packageType,String hashExpired, String userName) {
		ContentValues cv = new ContentValues();
		boolean b = false;
		cv.put("PackageName", packageName);
		cv.put("PackageStartTime", packageStartTime);
		cv.put("PackageEndTime", packageEndTime);
		cv.put("PackageType", packageType);
		cv.put("HasExpired", hashExpired);
		// Package fields are updated for this user name only. true means at least one row changed,
		// and false that no such user exists.
		int nu = db.update("T_Users", cv, "UserName=?", new String[] { userName });
		if (nu > 0) {
			b = true;
			Logger.e("AAA","+++++++++++++++向T_Users表插入数据++++++++++++++++++++" + nu);
		}
		return b;
	}
	
	
	/**
	 * <p>功能描述：搞数据的</p>
	 */
	public void setQuestioninfo(){
		double no;
			// Each of the 8 passes re-reads questioninfo, which now includes rows inserted by
			// earlier passes, and copies them with PaperInfoID raised by 2^i (1, 2, 4 … 128).
			for(int i=0 ;i <8; i++){
			  // If every insert succeeds, the table doubles on each pass, so after eight passes it
			  // holds 256 times the starting rows.
			  no=Math.pow(2, i);
			  Logger.e("DDD","开始搞数据"+i);
			  Cursor cursor = db.rawQuery("select * from questioninfo",null) ;
				while(cursor.moveToNext()){
					ContentValues values = new ContentValues();
					// Only PaperInfoID changes in the copy. Question number, bank id and score are
					// copied as they are.
					values.put("PaperInfoID", (int)(cursor.getInt(1)+no));
					values.put("QuestionNo", cursor.getInt(2));
					values.put("I_QuestionInfoID", cursor.getInt(3));
					values.put("QuestionScore", cursor.getString(4));
					db.insert("QuestionInfo", null, values);
				}
			}
			Logger.e("DDD", "搞完了");
		
	}


	public PackageCutDownTime getPackageTimeStatu(String UserName) {
		PackageCutDownTime packageTimeInfo;
		String sql = "select packageName,packageStartTime,packageEndTime,packagetype,hasExpired from T_USERS WHERE UserName=?";
		
		Cursor cursor = db.rawQuery(sql,new String[]{UserName});
		// This returns null when no T_Users row has this user name.
		if(cursor.getCount() > 0){
			if(cursor.moveToNext()){
			packageTimeInfo = new PackageCutDownTime();
			packageTimeInfo.setPackageName(cursor.getString(0));
			packageTimeInfo.setPackageStartTime(cursor.getString(1));
			packageTimeInfo.setPackageEndTime(cursor.getString(2));
			// Type and expiry are read as ints here, while queryPackage reads the same fields as
			// strings.
			packageTimeInfo.setPackageMember(cursor.getInt(3));
			packageTimeInfo.setPackageExpir(cursor.getInt(4));
			
			
			return packageTimeInfo;
			}
		}

		return null;
	}


	public MyUseInfoDto getExamUserInfo2Colli(String  UserID, String PaperInfoID) {
		String sql = "select * from PaperUseInfo where PaperInfoID = ? and StudentInfoID = ?  order by PaperUseInfoID desc limit 1 " ;
		Cursor cursor = db.rawQuery(sql, new String[]{PaperInfoID,UserID});
		MyUseInfoDto mMyUseInfoDto = new MyUseInfoDto ();
		// Only the newest PaperUseInfo row for this paper and student is read. With none, a DTO
		// with IsFinish 0 is returned.
		if(cursor.getCount() > 0){
			cursor.moveToNext();
			// Fields are read by position, so PaperUseInfo's columns must stay in this order: id,
			// paper, student, date, score, time, total, right, wrong, undone, average, IsFinish.
			mMyUseInfoDto.setPaperUseInfoID(cursor.getString(0));
			mMyUseInfoDto.setPaperInfoID(cursor.getString(1));
			mMyUseInfoDto.setStudentInfoID(cursor.getString(2));
			mMyUseInfoDto.setPaperUseDate(cursor.getString(3));
			mMyUseInfoDto.setExamScore(cursor.getFloat(4));
			mMyUseInfoDto.setExamUseTime(cursor.getInt(5));
			mMyUseInfoDto.setExamsTotalNum(cursor.getInt(6));
			mMyUseInfoDto.setExamsRightNum(cursor.getInt(7));
			mMyUseInfoDto.setExamsErrorNum(cursor.getInt(8));
			mMyUseInfoDto.setExamsUndoneNum(cursor.getInt(9));
			mMyUseInfoDto.setExamsAverage(cursor.getInt(10));
			mMyUseInfoDto.setIsFinish(cursor.getInt(11));
			cursor.close();
		}else{
			mMyUseInfoDto.setIsFinish(0);
			
			return mMyUseInfoDto;
			
		}
		return mMyUseInfoDto;
	}

	/**
	 * 根据某张试卷的试题ID获取试题数据
	 * @param PaperUseId
	 *            试卷做题记录ID
	 * @return 题目相关的对象 List<subject>
	 */
	public List<Subject> getQueInfoByExamUseId(String PaperUseId, String studentID) {
		List<Subject> mlist = null;
		List<Option> mOptionList = null;
		// A blank attempt id returns null before any query, the same value as an attempt with no
		// rows.
		if (VailableHelper.isEmptyString(PaperUseId)) {
			return null;
		}
		Cursor cur;
		try {
			// Returns one row per StudentExamInfo row of the attempt. Each is joined with the bank
			// question, its type, the group title, the user's wrong/hard status, the knowledge
			// point, the chapter and parent chapter, and the user's note. The user id binds twice,
			// once for the status join and once for the note join.
			cur = db.rawQuery(" SELECT  d.i_questionInfoid, d.i_complexid,e.c_quetypename,f.c_execode,d.c_mquestiontitle,d.c_questionanswer,c_manalysis,    g.c_mquestiontitle AS c_complextitle\t,a.StudentAnswer ,IFNULL(h.questatus,0) AS questatus,a.UseTime,d.i_chapterid,e.I_Score,e.I_MaxTime,d.i_kenid,i.C_KenName,k.i_chapterid as zhangID,k.C_ChapterName as zhangName,i.NoteContent  \t\t\t\t\t\t\t\t\t from  T_questioninfo   d        \t\t\t\t\t\t\t\t\t INNER JOIN (select * from StudentExamInfo where PaperUseInfoID =? order by StudentExamInfoId) a on d.I_QuestionInfoID = a. I_QuestionInfoID    \t\t\t\t\t\t\t\t\t  INNER JOIN t_quetype e ON e.i_quetypeid = d.i_quetypeid                  \t\t\t\t\t\t\t\t\tINNER JOIN t_basicquetype f ON f.i_basicquetypeid = d.i_basicquetypeid   \t\t\t\t\t\t\t\t\t  LEFT JOIN t_quecomplex g ON g.i_complexid = d.i_complexid   \t\t\t\t\t LEFT JOIN T_ErrorDiffInfo h ON h.T_QuestionID = d.I_QuestionInfoID AND h.UserID=?    \t\t\t\t\t\t\t left join T_ken i on i.[i_kenid]=d.i_kenid      \t\t\t\t\t\t\t\t left join T_chapterinfo j on j.[I_ChapterID]=d.i_chapterid       \t\t\t\t\t\t\t\t left join T_chapterinfo k on k.[I_ChapterID]=j.I_ParentID left join UserNoteInfo i on i.T_QuestioninfoID=d.i_questioninfoid and i.UserID=?",
							new String[] { PaperUseId, studentID, studentID});
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e("DJY", "查询章节试题失败");
			return null;
		}

		if (cur.getCount() != 0) {
			mlist = new ArrayList<Subject>();
			List<Integer> allIDList = new ArrayList<Integer>();
			while (cur.moveToNext()) {
				int idString = cur.getInt(0);
				int complix = cur.getInt(1);
				Subject sub = new Subject();
				sub.setSubject_type(cur.getString(2));
				sub.setExeCode(cur.getString(3));
				sub.setSubject_id(String.valueOf(idString));
				sub.setSubject_content(Util.decrypt(cur.getString(4), "YOUR_DES_KEY")
						.trim().replace("\"", "'").replace("\r\n", "[br]")
						.replace("\n", "[br]").replace("false", "错误")
						.replace("true", "正确").replace("]]>","").replace("[br]", "\n"));
				sub.setSubject_answer(Util.decrypt(cur.getString(5), "YOUR_DES_KEY")
						.trim().replace("\"", "'").replace("\r\n", "[br]")
						.replace("\n", "[br]").replace("false", "错误")
						.replace("true", "正确").replace("]]>","").replace("[br]", "\n"));
				sub.setSubject_analyze(Util.decrypt(cur.getString(6), "YOUR_DES_KEY")
						.trim().replace("\"", "'").replace("\r\n", "[br]")
						.replace("\n", "[br]").replace("false", "错误")
						.replace("true", "正确").replace("]]>","").replace("[br]", "\n"));
				// Status 1 and status 3 both carry the hard mark, so either one makes the question
				// hard.
				if (cur.getString(9).equals("1") || cur.getString(9).equals("3")) {
					sub.setHard(true);
				}else{
					sub.setHard(false);
				}
				String answer = cur.getString(8);
				// An empty answer and the literal text null both count as unanswered, which gives
				// Finish false and Right -1.
				if (VailableHelper.isNotEmptyString(answer)
						&& !answer.equals("null")) {
					sub.setUserAnswer(answer);
					sub.setFinish(true);
					// The saved answer is compared with the correct answer after the same cleanup.
					// It must be stored in that cleaned form to count as right (1). Anything else
					// is 2.
					if (answer.equals(Util.decrypt(cur.getString(5), "YOUR_DES_KEY")
							.trim().replace("\"", "'").replace("\r\n", "[br]")
							.replace("\n", "[br]").replace("false", "错误")
							.replace("true", "正确").replace("]]>","").replace("[br]", "\n"))) {
						sub.setRight(1);// 正确
					} else {
						sub.setRight(2);// 错误
					}
				} else {
					sub.setFinish(false);
					sub.setRight(-1);
				}
				sub.setMaxQue_ID("0");
				// Columns 10 to 18 follow the select list: time used, chapter, type score, max
				// time, knowledge id and name, parent chapter id and name, and note.
				sub.setAnswerTime(cur.getInt(10));
				sub.setI_ChapterID(cur.getString(11));
				sub.setQuestionScore(cur.getFloat(12));
				sub.setMaxTime(cur.getInt(13));
				sub.setI_kenId(cur.getInt(14));
				sub.setKenname(cur.getString(15));
				sub.setZhangID(cur.getInt(16));
				sub.setZhangName(cur.getString(17));
				sub.setNoteContent(cur.getString(18));
				allIDList.add(idString);
				// Complex children are not gathered into containers here. Each row stays a flat
				// entry, and only grouped rows get the group title.
				if (complix == 0) {
					mlist.add(sub);
					Logger.e("DJY", String.valueOf(idString));
					continue;
				} else {
					sub.setMaxQue_Title(cur.getString(7).trim().replace("\"", "'")
							.replace("\r\n", "[br]").replace("\n", "[br]")
							.replace("false", "错误").replace("true", "正确")
							.replace("]]>","").replace("[br]", "\n"));
				}
				mlist.add(sub);
			}
			cur.close();
			for (int i = 0; i < allIDList.size(); i++) {
				cur = db.rawQuery(
						"select c_optionname,c_moptioncontent from t_options where i_questioninfoid = "
								+ String.valueOf(allIDList.get(i))
								+ " ORDER BY c_optionname ASC", null);
				String[] ansStrings = null;
				for (Subject subject : mlist) {
					if (String.valueOf(allIDList.get(i)).equals(
							subject.getSubject_id())) {
						mOptionList = new ArrayList<Option>();
						// Options whose name equals a piece of the split saved answer are marked
						// selected.
						if (VailableHelper.isNotEmptyString(subject.getUserAnswer()) && !subject.getUserAnswer().equals("null")) {
							ansStrings = subject.getUserAnswer().split("|");
						}
						while (cur.moveToNext()) {
							Option option = new Option();
							option.setOption_Value(cur.getString(0));
							if (ansStrings != null) {
								for (String asString : ansStrings) {
									if (cur.getString(0).equals(asString)) {
										option.setSelect(true);
									}
								}
							}
							option.setOption_Content(cur.getString(1).trim()
									.replace("\"", "'").replace("\r\n", "[br]")
									.replace("\n", "[br]").replace("false", "错误")
									.replace("true", "正确")
									.replace("]]>","")
									.replace("[br]", "\n"));
							mOptionList.add(option);
						}
						subject.setSubject_OptList(mOptionList);
					}
				}
				cur.close();
			}
		}
		
		else {
			// An attempt with no question rows gives null rather than an empty list.
			return null;
		}
		return mlist;
	}
	/**
	 * 历次考卷----插入套餐订购信息
	 * @param context
	 * @param UserName  下单用户
	 * @param OrderValue 订单编号
	 * @param package_id 套餐id
	 * @param package_name 套餐名字
	 * @param price 套餐价格
	 * @param s_status 套餐状态（1：未提交服务器；2：已提交服务器）
	 */

	public void insertPackageOrderInfo(Context context,String UserName,String OrderValue,String package_id,String package_name,String price,int s_status){
		ContentValues values = new ContentValues();
		values.put("UserName", UserName);
		values.put("orderValue", OrderValue);
		values.put("package_id", package_id);
		values.put("package_name", package_name);
		values.put("price", price);
		// S_Status follows the javadoc: 1 for an order not yet sent to the server and 2 once sent.
		// checkPackageOrderInfo looks for 1, updateOrderInfo changes it to 2, and
		// deletePackageInfo removes the 1s.
		values.put("S_Status", s_status);
		long insert = db.insert("ConsumRecordInfo", null, values);
		if (insert>0){
			Logger.e("AAA", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>插入成功===="+insert);
		}else {
			Logger.e("AAA", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>插入失败===="+insert);
		}
	}
	/**
	 * 检查套餐订购信息,(订购成功，但是没有和服务器成功
	 * @param userName  下单用户名字
	 * @return
	 */
		public PackageOrderInfoDto checkPackageOrderInfo(String userName){
		PackageOrderInfoDto packageOrderInfoDto=null;
		String sql="Select UserName,orderValue,package_id,package_name,price,S_Status from ConsumRecordInfo where UserName =? and S_Status=1";
		Cursor cursor = db.rawQuery(sql, new String[]{userName});

		if (cursor.getCount()>0){
			packageOrderInfoDto =new PackageOrderInfoDto();
			// Only the first pending order is read, because the loop stops after one row.
			while (cursor.moveToNext()){
				packageOrderInfoDto.setUserName(cursor.getString(0));
				packageOrderInfoDto.setOrderValue(cursor.getString(1));
				packageOrderInfoDto.setPackage_id(cursor.getString(2));
				packageOrderInfoDto.setPackage_name(cursor.getString(3));
				packageOrderInfoDto.setPrice(cursor.getString(4));
				packageOrderInfoDto.setS_Status(cursor.getInt(5));
				Logger.e("AAA", "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<插入成功===="+packageOrderInfoDto.toString());
				break;
			}
		}else {
			packageOrderInfoDto=null;
		}
		return packageOrderInfoDto;
	}

	/**
	 * 获取一门课程下所有章节数据（包括节--->包括章节与模拟试题）---数组放入sections
	 *
	 * @param subjectId
	 * @return
	 */
	public List<SubjectChapter> querySection2(String subjectId, String userId) {
		List<SubjectChapter> chapters = new ArrayList<SubjectChapter>();
		// Every chapter of the subject appears at least once, with its type-1 papers through the
		// left join or with null paper columns when it has none. Rows come in I_Order, then paper
		// id and PaperSort. Column 4, the parent id, tells chapters (0) apart from sections.
		Cursor cur = db.rawQuery("select b.paperinfoid ,b.paperusername,a.i_chapterid,a.[c_chaptername],a.i_parentid,a.i_subjectid,b.PaperTotalNum,b.PaperTotalScore,c.IsFinish,c.StudentInfoID from t_chapterinfo a " + " left join paperinfo b on b.[I_ChapterId]=a.i_chapterid and b.PaperType=1 "
						+ " left join (select * from PaperUseInfo group by PaperInfoID,StudentInfoID) "
						+ " c on c.PaperInfoId = b.PaperInfoID and c.StudentInfoID = ? "
						+ " where a.i_subjectid=? "
						+ "order by a.I_Order,b.[i_chapterid],b.[PaperInfoID],b.PaperSort ",
				new String[] { userId, subjectId });
		/**
		 * 存放所有章
		 */
		LinkedHashMap<String, SubjectChapter> chapterMap = new LinkedHashMap<String, SubjectChapter>();
		/**
		 * 存放所有节
		 */
		LinkedHashMap<String, SubjectSection> sectionMap = new LinkedHashMap<String, SubjectSection>();
		while (cur.moveToNext()) {
			// A top-level chapter's own papers go into a synthetic end-of-chapter section.
			if (cur.getString(4).equals("0")) {// 父节点为0，当前行为章
				SubjectPager pager = new SubjectPager();
				// The synthetic section id is -2 minus the chapter id, so chapter 7 gives -9, and
				// getChapterPagerInfo maps it back with |-9 + 2| = 7. The offset keeps even
				// chapter 0 negative, at -2.
				pager.setParent_id(String.valueOf(-2 - cur.getInt(2)));
				pager.setPager_id(cur.getString(0));
				pager.setPager_name(cur.getString(1));
				pager.setPaperCountScore(cur.getString(7));
				pager.setQuestionNum(cur.getString(6));
				pager.setIsDone(cur.getString(8));// 用来判断模拟试卷是否已完成
				// sectionMap存放所有的节，不存在则新建一个
				if (!sectionMap.containsKey(String.valueOf(-2 - cur.getInt(2)))) {
					SubjectSection section = new SubjectSection();
					section.setParentID(cur.getString(2));// 设置模拟试卷的父节点
					section.setQuarter_id(String.valueOf(-2 - cur.getInt(2)));// 章末检测使用负数ID，与正常节区分
					section.setQuarter_name("章末检测");
					List<SubjectPager> pagers = new ArrayList<SubjectPager>();
					// A chapter or section without papers still gets a section with an empty list,
					// because the left join leaves such rows' paper id null.
					if (pager.getPager_id() != null
							&& !pager.getPager_id().equals("null")) {
						pagers.add(pager);
					}
					section.setPagers(pagers);
					sectionMap.put(String.valueOf(-2 - cur.getInt(2)), section);
				} else {
					SubjectSection section = sectionMap.get(String
							.valueOf(-2 - cur.getInt(2)));
					if (pager.getPager_id() != null
							&& !pager.getPager_id().equals("null")) {
						if (section.getPagers().size() < 3) {// 限制每节最多三个
							section.getPagers().add(pager);
						}
					}

				}
				/**
				 * 存放所有章的信息
				 */
				if (!chapterMap.containsKey(cur.getString(2))) {
					SubjectChapter chapter = new SubjectChapter();
					chapter.setChapter_id(cur.getString(2));
					chapter.setChapter_name(cur.getString(3));
					chapterMap.put(cur.getString(2), chapter);
				}

			} else {// 当前行为节

				SubjectPager pager = new SubjectPager();
				pager.setParent_id(cur.getString(2)); // 父节点为i_chapterid
				pager.setPager_id(cur.getString(0));
				pager.setPager_name(cur.getString(1));
				pager.setPaperCountScore(cur.getString(7));
				pager.setQuestionNum(cur.getString(6));
				pager.setIsDone(cur.getString(8));
				// Sections are keyed by their own chapter id and point to their parent chapter
				// through ParentID, which the grouping below matches against chapter ids.
				if (!sectionMap.containsKey(cur.getString(2))) {
					SubjectSection section = new SubjectSection();
					section.setParentID(cur.getString(4)); // 节的父节点为所属章的ID
					section.setQuarter_id(cur.getString(2));
					section.setQuarter_name(cur.getString(3));
					List<SubjectPager> pagers = new ArrayList<SubjectPager>();
					if (pager.getPager_id() != null
							&& !pager.getPager_id().equals("null")) {
						pagers.add(pager);
					}
					section.setPagers(pagers);
					sectionMap.put(cur.getString(2), section);
				} else {
					SubjectSection section = sectionMap.get(cur.getString(2));
					if (pager.getPager_id() != null
							&& !pager.getPager_id().equals("null")) {
						if (section.getPagers().size() < 3) {
							section.getPagers().add(pager);
						}
					}
				}
			}
		}
		cur.close();
		// 将sectionMap里面的节归类到所属的章下面
		List<String> sectionKeySet = new ArrayList<String>(sectionMap.keySet());
		List<String> chapterKeySet = new ArrayList<String>(chapterMap.keySet());
		// Sections are attached to chapters by ParentID, in the order they were first seen. A
		// section whose parent chapter never appeared in the result is left out.
		for (int i = 0; i < chapterKeySet.size(); i++) {
			SubjectChapter chapter = chapterMap.get(chapterKeySet.get(i));
			List<SubjectSection> sections = new ArrayList<SubjectSection>();
			for (int j = 0; j < sectionKeySet.size(); j++) {
				SubjectSection section = sectionMap.get(sectionKeySet.get(j));
				if (section.getParentID().equals(chapterKeySet.get(i))) {
					sections.add(section);
				}
			}
			chapter.setSections(sections);// 将节点归类到属于其真实的父节点的下面。
			chapters.add(chapter);
		}
		// 将每章的章末检测移到最后
		for (int i = 0; i < chapters.size(); i++) {
			List<SubjectSection> sections = chapters.get(i).getSections();
			for (int j = 0; j < sections.size(); j++) {
				// Only the first negative-id section is moved to the end of its chapter's list.
				// Each chapter has at most one, since the id comes from the chapter id.
				if (Integer.parseInt(sections.get(j).getQuarter_id()) < 0) { // 章末检测的ID为负数
					SubjectSection section = sections.get(j);
					sections.remove(section);
					sections.add(section);
					break;
				}
			}
		}
		return chapters;
	}

	/**
	 * 每日一练取出试题
	 * @param chapterid
	 * @return 题号集合
	 */
	public List<QueInfoDto> getDayTrainQuesID(String chapterid, String userid) {
		List<QueInfoDto> guidList = new ArrayList<QueInfoDto>();
		QueInfoDto queInfoDto;
		// Up to five questions are gathered in three steps. First come the chapter's wrong
		// questions (status 2 or 3), least selected first. Next come questions the user has never
		// answered in this chapter, by knowledge point. Last come earlier right answers (QueStatus
		// 0) with the most errors. For example, 2 wrong and 2 unanswered questions leave room for
		// 1 from the last step.
		Cursor cur = db.rawQuery(
				// 查询本章状态为2或3的错题
				"SELECT a.questatus,d.I_QuestionInfoID,a.SelectNum "
						+ "\tFROM T_ErrorDiffInfo a "
						+ "  INNER JOIN t_questioninfo d ON a.T_QuestionID = d.I_QuestionInfoID  and d.I_ChapterID =? "
						+ "\twhere a.Userid=? AND (a.QueStatus=2 OR a.QueStatus=3) "
						+ "\t ORDER BY a.SelectNum ASC limit 5",
				new String[] { chapterid, userid });
		while (cur.moveToNext()) {
			queInfoDto = new QueInfoDto();
			queInfoDto.setState(cur.getString(0));
			queInfoDto.setQuestioninfoid(cur.getString(1));
			guidList.add(queInfoDto);
		}
		cur.close();
		//查询剩余未做题的题目
		if ((guidList.size() < 5)) {
			// Each later query asks only for the missing count, bound as text into the limit.
			cur = db.rawQuery(
					"select a.I_QuestionInfoID from T_questioninfo a  "
							+ "where a.I_QuestionInfoID not in ( "
							+ "  select T_QuestionID from T_chapterExaminfo where I_chapterid=? and Userid=? "
							+ "  ) and a.I_chapterid=? order by a.I_kenid asc limit ?",
					new String[] { chapterid, userid, chapterid,String.valueOf(5-guidList.size())});
			while (cur.moveToNext()) {
				queInfoDto = new QueInfoDto();
				queInfoDto.setQuestioninfoid(cur.getString(0));
				guidList.add(queInfoDto);
			}
			cur.close();
		}
		if ((guidList.size() < 5)) {
			cur = db.rawQuery(
					// 错误次数最多的题
					"select T_QuestionID from T_chapterExaminfo  "
							+ "where I_Chapterid=? and Userid=? and QueStatus=0 "
							+ "  order by ErrorNum desc limit ? ",
					new String[] { chapterid, userid,String.valueOf(5-guidList.size()) });
			while (cur.moveToNext()) {
				queInfoDto = new QueInfoDto();
				queInfoDto.setQuestioninfoid(cur.getString(0));
				guidList.add(queInfoDto);
			}
			cur.close();
			return guidList;
		}
		return guidList;
	}



	/**
	 * 支付失败----删除用户未提交服务器(S_Status=1)的订单
	 * @param userName  下单用户
	 */
	public void deletePackageInfo(String userName){
		// Only pending (S_Status 1) orders of this user are removed. Submitted ones stay.
		db.delete("ConsumRecordInfo", "UserName=? and S_Status=1", new String[] { userName });
	}

	/**
	 * 历史考卷----用户将订单状态由1(未交服务器)改为2(提交服务器)
	 * @param userName  下单用户
	 */
	public void updateOrderInfo(String userName){
		String sql="update ConsumRecordInfo set S_Status =2 where UserName=?";
		Cursor cur = db.rawQuery(sql, new String[] { userName });
		if (cur.getCount()>0){
			Logger.e("AAA", "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<S_Status字段更新成功====");
		}else{
			Logger.e("AAA", "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<S_Status字段更新失败====");
		}
	}


	/**
	 * 历史考卷----从表Paperinfo中取出PaperInfoID,PaperTotalNum,PaperTotalScore
	 * @param subjectId    课程ID
	 * @param paperTyle    试卷类型
	 * @param studentID  学生唯一标识号
	 * @return  返回colligateInfo对象
	 */

	public List<ColligateInfo> getExaminationPaper(String subjectId, int paperTyle, String studentID){
		// Returns one row per paper of the subject and type, leaving out PaperUseStatus 2, with
		// the student's attempts joined in. Papers without an attempt still appear, with a null
		// isFinish.
		String sql="select a.paperInfoID,Max(PaperUseInfoID),paperUserName,paperTotalNum,paperTotalScore,isFinish from paperInfo a left join paperUseInfo b on a.paperInfoID =b.paperInfoID and b.StudentInfoID=? where a.I_SubjectID =? and a.paperType=? and a.PaperUseStatus<>2 group by a.paperInfoID";
		Cursor cur = db.rawQuery(sql, new String[] { studentID, subjectId, String.valueOf(paperTyle) });
		if (cur.getCount()>0){
			List<ColligateInfo> CollList =new ArrayList<ColligateInfo>();
			while(cur.moveToNext()){
				ColligateInfo colligateInfo =new ColligateInfo();
				colligateInfo.setPaperInfoId(cur.getString(0));
				colligateInfo.setPaperTotalNum(cur.getString(3));
				colligateInfo.setPaperTotalScore(cur.getString(4));
				colligateInfo.setIsFinish(cur.getString(5));
				CollList.add(colligateInfo);
			}
			cur.close();
			return CollList;
		}else{
			// No paper at all gives null rather than an empty list.
			cur.close();
			return null;
		}
	}

	/**
	 * 历史考卷----从列表paperuseinfo中查询需要对应的信息
	 * @param PaperInfoID;    试卷ID
	 * @param StudentExamInfoID;  学生考试信息ID
	 * @return  返回TableScoreInfo的对象
	 */
	public List<ColligateTableScoreInfo> getColligateTableScoreInfo(String PaperInfoID, String StudentExamInfoID){
		List<ColligateTableScoreInfo> colliagteList=null;
		// Using max() without GROUP BY makes this an aggregate, so SQLite returns one row and
		// takes the other columns from the attempt with the highest PaperUseInfoID, the latest
		// one. With no attempt the row still exists, holding nulls.
		String sql="select ExamScore,ExamUseTime,ExamsTotalNum,ExamsRightNum,ExamsErrorNum,ExamsUndoneNum,ExamsAverage,max(paperuseinfoid) from paperUseInfo where PaperInfoID =? and StudentInfoId=?";
		Cursor cur = db.rawQuery(sql, new String[] { PaperInfoID, StudentExamInfoID });
		if (cur.getCount()>0){
			colliagteList=new ArrayList<ColligateTableScoreInfo>();
			ColligateTableScoreInfo tableScoreInfo;
			while (cur.moveToNext()){
				tableScoreInfo = new ColligateTableScoreInfo();
				tableScoreInfo.setExamScore(cur.getString(0));//试卷分数
				tableScoreInfo.setExamUseTime(cur.getString(1));//试卷总花费时间
				tableScoreInfo.setExamsTotalNum(cur.getString(2));//试卷题目总数
				tableScoreInfo.setExamsRightNum(cur.getString(3));//试卷正确的题目数
				tableScoreInfo.setExamsErrorNum(cur.getString(4));//试卷错误的题目数
				tableScoreInfo.setExamsUndoneNum(cur.getString(5));//试卷未做的题目数
				tableScoreInfo.setExamsAverage(cur.getString(6));//试卷平均得分（正确率）
				tableScoreInfo.setPaperUseInfoID(cur.getString(7));//试卷对应的考卷ID
				colliagteList.add(tableScoreInfo);
			}
			cur.close();
			return colliagteList;
		}else {
			cur.close();
			return null;
		}

	}

	/**
	 * 历史考卷----从T_PaperUseDtlInfo中取出I_ChapterName,I_ChapterID,I_ChapterToalNum,I_ChapterRightNum,I_ChapterRightDegree
	 * @param PaperInfoID  PaperInfoID关联字段是PaperUseInfoID
	 * @return  colligateListScoreInfo的对象
	 */
	public List<colligateListScoreInfo> getColligateListScoreInfos(String PaperInfoID){
		List<colligateListScoreInfo> colligateList=null;
      // The argument is matched against PaperUseInfoId, so it must be an attempt id, such as the
      // one insertListScoreData was given.
      String sql="select I_ChapterName,I_ChapterID,I_ChapterToalNum,I_ChapterRightNum,I_ChapterRightDegree from T_PaperUseDtlInfo where PaperUseInfoId =?";
		Cursor cur = db.rawQuery(sql, new String[] {PaperInfoID});
		if (cur.getCount()>0){
			colligateList =new ArrayList<colligateListScoreInfo>();
			colligateListScoreInfo listScoreInfo;
			while (cur.moveToNext()){
				listScoreInfo = new colligateListScoreInfo();
				listScoreInfo.setChapterName(cur.getString(0));//列表的章知识点名称
				listScoreInfo.setChapterID(cur.getString(1));//章ID
				listScoreInfo.setChapterTotalNum(cur.getString(2));//拿到知识点对应的总题数
				listScoreInfo.setChapterRightNum(cur.getString(3));//该知识点正确的题数
				listScoreInfo.setChapterRightDegree(cur.getString(4));//正确率
				colligateList.add(listScoreInfo);
			}
			cur.close();
			return colligateList;
		}else {
			cur.close();
			return null;
		}
	}

	/**
	 * 插入成绩数据
	 * @param PaperUseInfoId
	 * @param I_ChapterName
	 * @param I_ChapterID
	 * @param I_ChapterToalNum
	 * @param I_ChapterRightNum
	 * @param I_ChapterRightDegree
	 */
	public void insertListScoreData(String PaperUseInfoId, String I_ChapterName, String I_ChapterID, String I_ChapterToalNum,
			String I_ChapterRightNum, String I_ChapterRightDegree)
	{

		ContentValues values = new ContentValues();
		values.put("PaperUseInfoId", PaperUseInfoId);
		values.put("I_ChapterName", I_ChapterName);
		values.put("I_ChapterID", I_ChapterID);
		values.put("I_ChapterToalNum", I_ChapterToalNum);
		values.put("I_ChapterRightNum", I_ChapterRightNum);
		values.put("I_ChapterRightDegree", I_ChapterRightDegree);
		// Each attempt gets one detail row per chapter. getColligateListScoreInfos reads them
		// back, and deleteScoreData removes them together with the attempt.
		long value = db.insert("T_PaperUseDtlInfo", null, values);
		if (value > 0)
		{
			Logger.e("AAA", "数据插入成功,试卷ID为" + PaperUseInfoId);
		}
		else
		{
			Logger.e("AAA", "试卷ID为" + PaperUseInfoId + "数据插入失败");
		}

	}

	/**
	 * 删除成绩数据
	 * @param paperUseInfoID
	 */
	public void deleteScoreData(String paperUseInfoID)
	{
		// Only the delete from the detail table is checked. The other two deletes run whether or
		// not it matched any rows.
		int value1 = db.delete("T_PaperUseDtlInfo", "PaperUseInfoId =?", new String[]
		{ paperUseInfoID });
		db.delete("PaperUseInfo", "PaperUseInfoId =?", new String[]
		{ paperUseInfoID });
		db.delete("StudentExamInfo", "PaperUseInfoId =?", new String[]
		{ paperUseInfoID });
		if (value1 > 0)
		{
			Logger.e("AAA", "T_PaperUseDtlInfo数据库表删除成功");
		}
		else
		{
			Logger.e("AAA", "PaperUseInfo数据库表删除成功");
		}
	}

	/**
	 * 更新每日训练开启状态
	 * @param userID
	 * @param chapterID
	 */
	public void updataSectionSelect(String userID, String chapterID)
	{
		ContentValues values = new ContentValues();
		values.put("IsFinish", 0);
		// This sets IsFinish to 0 for the chapter. getDayTrainStatus treats IsFinish=1 as the open
		// state.
		int value = db.update("T_SelectionSection", values, "UserId=? and I_ChapterID=?", new String[]
		{ userID, chapterID });
		if (value > 0)
		{
			Logger.e("DJY", "更新每日状态成功");
		}
		else
		{
			Logger.e("DJY", "更新每日状态失败");
		}
	}

	/**
	 * 根据ChapterID获取子试卷信息
	 * @param parent_id
	 * @param pager_id
	 * @return
	 */
	public SubjectPager getChapterPagerInfo(String parent_id, String pager_id)
	{
		String s = "";
		// 负数ID换算为对应的章节ID
		if (Integer.valueOf(parent_id) < 0)
		{
			// A negative parent_id is mapped back to a chapter ID as |id + 2|, e.g. -5 becomes 3
			// and -2 becomes 0. A non-numeric parent_id throws NumberFormatException before any
			// query runs.
			s = String.valueOf(Math.abs(Integer.valueOf(parent_id) + 2));
		}
		else
		{
			s = parent_id;
		}
		// The inner query takes only the first three papers of the chapter in table order, and the
		// outer query returns the first one whose PaperInfoID is greater than pager_id. The effect
		// is "the next paper after pager_id", within those three only.
		String sql = "select * from (select * from Paperinfo where  I_ChapterId=? and PaperType =1 limit 3) where PaperInfoID>? limit 1";
		Cursor cursor = db.rawQuery(sql, new String[]
		{ s, pager_id });
		SubjectPager pager;
		if (cursor.getCount() > 0)
		{
			pager = new SubjectPager();
			cursor.moveToFirst();
			// The reads use column positions from "select *", so they depend on the column order
			// of Paperinfo: 0 is the paper ID, 1 is the chapter, 4 is the name, 7 is the question
			// count and 8 is the total score.
			pager.setParent_id(cursor.getString(1));
			pager.setPager_id(cursor.getString(0));
			pager.setPager_name(cursor.getString(4));
			pager.setPaperCountScore(cursor.getString(8));
			pager.setQuestionNum(cursor.getString(7));
			cursor.close();
		}
		else
		{
			pager = null;
			cursor.close();
		}
		return pager;

	}

	/**
	 * 根据userID获取每日训练开启状态的章节ID
	 * @param UserID
	 * @param SubjectID
	 * @return
	 */
	public int getDayTrainStatus(String UserID, String SubjectID)
	{
		String sql = "select I_ChapterID from T_SelectionSection where UserId = ? and I_SubjectId =? and IsFinish=1";
		Cursor cursor = db.rawQuery(sql, new String[]
		{ UserID, SubjectID });
		int I_ChapterID = 0;
		if (cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			// If several chapters are open, only the first row returned is used. When none is
			// open, the result is 0.
			I_ChapterID = cursor.getInt(0);
		}
		cursor.close();
		return I_ChapterID;
	}

	/**
	 * 竞猜分数:完成至少5次考试时返回平均分,否则为0
	 * @param I_SubjectID
	 * @param StudentInfoID
	 */
	public int getGuessScoreData(String I_SubjectID, String StudentInfoID)
	{

		int score = 0;
		// The subject filter sits in WHERE, so only rows in PaperUseInfo for this subject are
		// counted and summed.
		String sql = "select count(PaperUseInfoID),sum(ExamScore) from PaperUseInfo a left join PaperInfo b on a.PaperInfoID = b.PaperInfoID where b.I_SubjectID=? and StudentInfoID=? and IsFinish=0";
		Cursor cursor = db.rawQuery(sql, new String[]
		{ I_SubjectID, StudentInfoID });
		if (cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			// With fewer than 5 finished exams, the result stays 0, so callers cannot tell "too
			// few exams" apart from a real average of 0.
			if (cursor.getInt(0) >= 5)
			{
				// The average uses integer division, so the fraction is dropped. For example, 5
				// exams summing to 437 give 87.
				score = cursor.getInt(1) / cursor.getInt(0);
			}
			else
			{
				cursor.close();
				return score;
			}
		}
		cursor.close();
		return score;
	}

	/**
	 * 获取最近10次考试的成绩图表数据
	 * @param I_SubjectID
	 * @param StudentInfoID
	 * @return
	 */
	public List<XYData> getScoreChart(String I_SubjectID, String StudentInfoID)
	{
		List<XYData> xyDatasList = new ArrayList<XYData>();
		// The inner query picks the 10 newest records by PaperUseInfoID descending. The outer
		// query puts them back in ascending order so the chart reads oldest to newest.
		String sql = "select * from(select PaperUseInfoID,ExamScore,PaperUseDate from PaperUseInfo a left join PaperInfo b on a.PaperInfoID = b.PaperInfoID and I_SubjectID=? where StudentInfoID=? and IsFinish=0 order by PaperUseInfoID desc limit 10) order by PaperUseInfoID asc";
		Cursor cursor = db.rawQuery(sql, new String[]
		{ I_SubjectID, StudentInfoID });
		if (cursor.getCount() > 0)
		{
			// The date format keeps only the day, so two exams on one day get the same label.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			while (cursor.moveToNext())
			{
				XYData data = new XYData();
				try
				{
					data.setGetScore(cursor.getFloat(1));
					// PaperUseDate is read as epoch milliseconds. If reading or formatting fails,
					// the point keeps whatever score was already set and is dated with the current
					// day.
					data.setDate(simpleDateFormat.format(new Date(cursor.getLong(2))));
				}
				catch (Exception e)
				{
					data.setDate(simpleDateFormat.format(new Date(System.currentTimeMillis())));
					e.printStackTrace();
				}
				xyDatasList.add(data);
			}
		}
		cursor.close();
		return xyDatasList;
	}

	/**
	 * 查询答题情况列表数据展示
	 * @param subjectId
	 * @param userId
	 * @return
	 */
	@SuppressWarnings("null")
	public List<ChapterDto> getKenListInfo(String subjectId, String userId)
	{
		String temp = "";
		String kemp = "";
		List<ChapterDto> chaptersList = new ArrayList<ChapterDto>();

		// The section totals (h) are joined after the sections (b) whose ID they match.
		// Rows come back one per knowledge point and are ordered by chapter. The loop below relies
		// on all rows of one section, and all sections of one chapter, arriving next to each
		// other.
		String sql = "select a.i_ChapterID,a.c_ChapterName,b.i_ChapterID as sectionID,b.C_ChapterName as SectionName,g.i_Kenid as kenID,g.c_KenName as KenName,KenTotalscore,sectionTotalScore ,IFNULL(kenGetScore,'0') AS kenGetScore,IFNULL(SectionGetScore,'0') AS SectionGetScore from T_ChapterInfo a inner join (select i_ChapterID,C_ChapterName,i_parentID from T_ChapterInfo order by i_order asc ) b on b.i_ParentID =a.i_ChapterID left join(select f.I_ChapterID,sum(I_score) as sectionTotalScore ,f.I_order,f.c_ChapterName from (select z.c_ChapterName,c.I_ChapterID,c.I_kenID,c.I_QuetypeID,e.I_score,z.I_order FROM T_QuestionInfo c inner join T_Ken d on d.I_KenID = c.I_kenID and d.I_parentID<>0 left join T_QueType e on e.I_QuetypeID =c.I_QuetypeID left join t_chapterinfo z on c.I_ChapterID = z.I_ChapterID where c.I_SubjectID=? order by z.I_order asc )f group by i_chapterid order by f.I_order asc)h on h.I_ChapterID =sectionID left join ( select I_ChapterID,i_KenID,sum(I_score) as SectionGetScore from(select m.I_ChapterID,m.I_kenID,GetScore,p.I_queTypeID,q.I_score FROM T_ChapterExamInfo m left join T_QuestionInfo p on p.i_questionInfoID = m.T_questionid left join T_queType q on q.I_queTypeID =p.I_queTypeID where GetScore<>0 and UserID =? and m.I_subjectid = ?) group by I_ChapterID)k on k.I_ChapterID =sectionID inner join (select f.I_ChapterID,f.[I_KenID],f.I_QuetypeID,C_KenName,sum(I_score) as KenTotalscore from (select I_ChapterID,c.I_kenID,c.I_QuetypeID,C_KenName,I_score FROM T_QuestionInfo c inner join T_Ken d on d.I_KenID = c.I_kenID and d.I_parentID<>0 left join T_QueType e on e.I_QuetypeID =c.I_QuetypeID where c.I_SubjectID=?)f group by i_kenid)g on sectionID= g.I_ChapterID left join ( select I_ChapterID,i_KenID,sum(I_score) as kenGetScore from(select m.I_ChapterID,m.I_kenID,GetScore,p.I_queTypeID,q.I_score FROM T_ChapterExamInfo m left join T_QuestionInfo p on p.i_questionInfoID = m.T_questionid left join T_queType q on q.I_queTypeID =p.I_queTypeID where GetScore<>0 and UserID =? and m.I_subjectid = ?) group by i_KenID)j on j.i_KenID =kenID where a.i_SubjectID =? and a.I_ParentID=0 order by a.I_order asc";

		// Bind order is subject for the section totals, user and subject for the section scores,
		// subject for the knowledge-point totals, user and subject for the knowledge-point scores,
		// then subject for the chapter filter.
		Cursor cursor = db.rawQuery(sql, new String[]
		{ subjectId, userId, subjectId, subjectId, userId, subjectId, subjectId });
		List<KenSectionInfo> SectionList = null;
		List<KenKnowledgeInfoDto> kenList = null;

		ChapterDto chapterObject = null;
		KenSectionInfo sectionObject = null;

		if (cursor.getCount() > 0)
		{
			while (cursor.moveToNext())
			{
				// When column 2 (the section ID) changes, a new section starts. The previous
				// section is flushed into SectionList only if it collected at least one knowledge
				// point.
				if (!kemp.equals(cursor.getString(2)))
				{
					kemp = cursor.getString(2);
					if (sectionObject != null && VailableHelper.isNotEmptyList(kenList))
					{
						sectionObject.setKenList(kenList);
						SectionList.add(sectionObject);
					}
					kenList = new ArrayList<KenKnowledgeInfoDto>();
					KenKnowledgeInfoDto kenObject = new KenKnowledgeInfoDto();
					kenObject.setKenId(cursor.getString(4));
					kenObject.setKenName(cursor.getString(5));
					kenObject.setKenParentId(cursor.getString(2));
					kenObject.setKenParentName(cursor.getString(3));
					// A knowledge point's scores come from column 6 (total) and column 8 (earned,
					// defaulting to "0"). Section scores from columns 7 and 9 are set when the
					// section opens.
					kenObject.setRightScore(cursor.getFloat(8));
					kenObject.setTotalScore(cursor.getFloat(6));
					kenList.add(kenObject);
					// When column 0 (the chapter ID) changes, the previous chapter is flushed with
					// its sections and a new chapter and section list are started. Otherwise only
					// a new section is opened under the current chapter.
					if (!temp.equals(cursor.getString(0)))
					{

						temp = cursor.getString(0);
						// The section just flushed above goes into the old SectionList before this
						// chapter check replaces the list, so it stays with its own chapter.
						if (chapterObject != null && VailableHelper.isNotEmptyList(SectionList))
						{

							chapterObject.setKenSectionList(SectionList);
							chaptersList.add(chapterObject);
						}

						chapterObject = new ChapterDto();
						chapterObject.setChapterCurID(cursor.getString(0));
						chapterObject.setChapterName(cursor.getString(1));

						SectionList = new ArrayList<KenSectionInfo>();
						sectionObject = new KenSectionInfo();
						sectionObject.setSectionId(cursor.getString(2));
						sectionObject.setSectionName(cursor.getString(3));
						sectionObject.setSectionParentName(cursor.getString(1));
						sectionObject.setSectionPrentId(cursor.getString(0));
						sectionObject.setTotalScore(cursor.getFloat(7));
						sectionObject.setRightScore(cursor.getFloat(9));
					}
					else
					{
						sectionObject = new KenSectionInfo();
						sectionObject.setSectionId(cursor.getString(2));
						sectionObject.setSectionName(cursor.getString(3));
						sectionObject.setSectionParentName(cursor.getString(1));
						sectionObject.setSectionPrentId(cursor.getString(0));
						sectionObject.setTotalScore(cursor.getFloat(7));
						sectionObject.setRightScore(cursor.getFloat(9));
					}
				}
				else
				{
					// A row of the same section adds another knowledge point to the current
					// kenList.
					KenKnowledgeInfoDto kenObject = new KenKnowledgeInfoDto();
					kenObject.setKenId(cursor.getString(4));
					kenObject.setKenName(cursor.getString(5));
					kenObject.setKenParentId(cursor.getString(2));
					kenObject.setKenParentName(cursor.getString(3));
					kenObject.setRightScore(cursor.getFloat(8));
					kenObject.setTotalScore(cursor.getFloat(6));
					kenList.add(kenObject);
				}
			}
			// 最后一个小节尚未加入列表,在此补上
			if (chapterObject != null && sectionObject != null)
			{
				// After the loop, the last section and chapter are never flushed by the change
				// checks, so they are added here.
				sectionObject.setKenList(kenList);
				SectionList.add(sectionObject);
				chapterObject.setKenSectionList(SectionList);
				chaptersList.add(chapterObject);
			}
			for (int i = 0; i < chaptersList.size(); i++)
			{
				ChapterDto chapterDto2 = chaptersList.get(i);
				float rightScore = 0;
				float totalScore = 0;
				// For example, sections scoring 4, 0 and 6, each out of 10, give the chapter 10
				// right out of 30.
				for (KenSectionInfo sectionObj : chapterDto2.getKenSectionList())
				{
					// Only positive section scores count toward a chapter's right score. The total
					// score adds up every section's total.
					if (sectionObj.getRightScore() > 0)
						rightScore += sectionObj.getRightScore();
					totalScore += sectionObj.getTotalScore();
				}
				chapterDto2.setRightScore(rightScore);
				chapterDto2.setTotalScore(totalScore);
			}
		}
		cursor.close();
		return chaptersList;
	}

	/**
	 * 查询答题建议
	 * @param subjectId
	 * @param userId
	 * @return
	 */
	public CompetencyAssessExamSuggest queryExamSuggestData(String subjectId, String userId)
	{
		CompetencyAssessExamSuggest cas = new CompetencyAssessExamSuggest();
		// sql1 counts answers stored with QueStatus 0, the status updateChapterExamInfo writes for
		// a right answer. sql2 counts all answers and sums their UseTime.
		String sql1 = "select  count(ChapterExamInfoID)as total from T_ChapterExamInfo where userID =? and I_SubjectID=? and QueStatus =0";
		String sql2 = "select  count(ChapterExamInfoID) as totalNum ,sum(UseTime) as totalTime from T_ChapterExamInfo where userID =? and I_SubjectID=?";
		// The subject condition is in WHERE, so only error entries of this subject are counted.
		String sql3 = "select count(T_QuestionID),b.i_subjectID from T_ErrorDiffInfo a left Join T_QuestionInfo b on a.[T_QuestionID] = b.I_QuestionInfoID where b.I_SubjectID=? and UserID=? and (QueStatus=2 or QueStatus=3)";
		int totalNum = 0;
		Cursor cursor2 = db.rawQuery(sql2, new String[]
		{ userId, subjectId });
		// An aggregate without GROUP BY always returns one row, so this branch always runs. With
		// no answers, sum(UseTime) is null and reads as 0.
		if (cursor2.getCount() > 0)
		{
			cursor2.moveToFirst();
			totalNum = cursor2.getInt(0);
			int totalTime = cursor2.getInt(1);
			if (totalNum == 0)
			{
				totalNum = 1;
			}
			// A zero question count is replaced with 1 to avoid division by zero. The average time
			// is integer-divided, e.g. 7 questions over 50 time units gives 7.
			cas.setAverageSpeed(totalTime / totalNum);
		}
		Cursor cursor1 = db.rawQuery(sql1, new String[]
		{ userId, subjectId });
		if (cursor1.getCount() > 0)
		{
			cursor1.moveToFirst();
			int rightNum = cursor1.getInt(0);
			// totalNum comes from sql2, which runs first. If sql2 returned no row, totalNum is
			// still 0 at this point, so it is forced to 1 again here.
			if (totalNum == 0)
			{
				totalNum = 1;
			}
			// Correct answers as a whole percentage, truncated. For example, 2 right out of 3
			// gives 66.
			cas.setRightPercent((int) (rightNum * 100f / totalNum));
		}

		Cursor cursor3 = db.rawQuery(sql3, new String[]
		{ subjectId, userId });
		if (cursor3.getCount() > 0)
		{
			cursor3.moveToFirst();
			int wrongNum = cursor3.getInt(0);
			cas.setErrorNum(wrongNum);
		}
		cursor1.close();
		cursor2.close();
		cursor3.close();
		return cas;
	}

	/**
	 * 更新/插入笔记
	 * @param UserID
	 * @param QuestionID
	 * @param chapterID
	 * @param CharterName
	 * @param NoteContent
	 * @param userAnswer
	 */
	public void updataOrInsertNote(String UserID, String QuestionID, int chapterID, String CharterName, String NoteContent, String userAnswer)
	{

		String sql = "select * from UserNoteInfo where UserID=? and T_QuestioninfoID=?";
		Cursor cursor = db.rawQuery(sql, new String[]
		{ UserID, QuestionID });
		// Notes are keyed by user and question. Inserting happens only when no note exists yet;
		// otherwise only the content and the answer are updated, and the stored chapter is kept.
		if (cursor.getCount() <= 0)
		{
			ContentValues values = new ContentValues();
			values.put("UserID", UserID);
			values.put("T_QuestioninfoID", QuestionID);
			// chapterID is stored as CharpterId, which queryNoteChapterObj groups by and
			// getQueInfobyChapIDorQueid filters on.
			values.put("CharpterId", chapterID);
			values.put("CharpterName", CharterName);
			values.put("NoteContent", NoteContent);
			values.put("UserAnswer", userAnswer);

			long l = db.insert("UserNoteInfo", null, values);
			if (l > 0)
			{
				Log.e("DJY", "插入笔记成功" + QuestionID);
			}
			else
			{
				Log.e("DJY", "插入笔记失败" + QuestionID);
			}

		}
		else
		{
			ContentValues values = new ContentValues();
			values.put("UserID", UserID);
			values.put("NoteContent", NoteContent);
			values.put("UserAnswer", userAnswer);

			int i = db.update("UserNoteInfo", values, "UserID=? and T_QuestioninfoID=?", new String[]
			{ UserID, QuestionID });
			if (i > 0)
			{
				Log.e("DJY", "更新笔记成功" + QuestionID);
			}
			else
			{
				Log.e("DJY", "更新笔记失败" + QuestionID);
			}
		}
		cursor.close();
	}

	/**
	 * 查询各章节的笔记数量
	 * @param i_subjectId
	 * @param userid
	 * @return
	 */
	public List<ChapterNote> queryNoteChapterObj(String i_subjectId, String userid)
	{

		List<ChapterNote> cnList = new ArrayList<ChapterNote>();
		// The left join keeps chapters that have no notes. count(b.CharpterId) ignores NULLs, so
		// those chapters report 0.
		String sql = "select a.I_Chapterid,C_ChapterName,b.CharpterId,count(b.CharpterId) as total from T_ChapterInfo a left join UserNoteInfo b  on b.CharpterId = a.I_Chapterid and userid =? where I_parentID=0 and a.I_Subjectid=? group by a.I_Chapterid order by I_order asc ";
		Cursor cursor = db.rawQuery(sql, new String[]
		{ userid, i_subjectId });
		if (cursor != null && cursor.getCount() > 0)
		{

			while (cursor.moveToNext())
			{
				ChapterNote cnObj = new ChapterNote();
				cnObj.setChapterId(cursor.getString(0));
				cnObj.setChapterName(cursor.getString(1));
				cnObj.setTestTotal(cursor.getString(3));
				cnList.add(cnObj);
			}
		}
		cursor.close();
		return cnList;
	}

	/**
	 * 查询用户在该科目下的全部笔记
	 * @param userID
	 * @param I_SubjectID
	 * @return
	 */
	public List<ChapterNote> querySearchResult(String userID, String I_SubjectID)
	{

		List<ChapterNote> cnNotesList = new ArrayList<ChapterNote>();
		// Because of the WHERE filter on b.I_SubjectId, notes whose chapter is not in
		// T_ChapterInfo are excluded, which makes this left join act like an inner join.
		String sql = "select charpterId,charpterName,T_QuestionInfoId,NoteContent from UserNoteInfo a left join T_ChapterInfo b on a.charpterId = b.i_chapterId where userID=? and b.I_SubjectId=? ";
		Cursor cursor = db.rawQuery(sql, new String[]
		{ userID, I_SubjectID });
		if (cursor != null && cursor.getCount() > 0)
		{

			while (cursor.moveToNext())
			{
				ChapterNote cnObj = new ChapterNote();
				cnObj.setChapterId(cursor.getString(0));
				cnObj.setChapterName(cursor.getString(1));
				cnObj.setQuestionInfoId(cursor.getString(2));
				cnObj.setNoteContent(cursor.getString(3));
				cnNotesList.add(cnObj);
			}

		}
		cursor.close();
		return cnNotesList;
	}

	/**
	 * 去除知识点名称中的14
	 */
	public void resetKenName()
	{
		// This strips every occurrence of "14" anywhere in the name, not just a prefix or suffix.
		// Running it again changes nothing further unless new names are added.
		db.execSQL("update t_ken set C_KenName=replace(C_KenName,'14','')");
	}
}

package wyk8.com.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import wyk8.com.entity.PCInfoName;
import wyk8.com.entity.PackageInfo;
import wyk8.com.entity.SubjectChapter;
import wyk8.com.entity.SubjectPager;
import wyk8.com.entity.SubjectSection;
import wyk8.com.entity.SubjectType;
import wyk8.com.entity.UserInfo;
import wyk8.com.util.Logger;

/**
 * Singleton access to the local SQLite database.
 */
@SuppressLint("UseSparseArrays")
public class DBManager {

	private static SQLiteDatabase db;
	private static DBManager dbManager;

	private DBManager(Context context) {
		db = context.openOrCreateDatabase("Phone.db",Context.MODE_PRIVATE, null);
	}

	public static DBManager getInstance(Context context) {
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
		db.close();
		dbManager = null;
	}
	
	 /**
     * 查询科目
     */
	public List<SubjectType> querySubject(){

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

        Logger.e("queryChapter", studentInfoId + " " + subjectName);

		List<SubjectChapter> subjectChapters = new LinkedList<SubjectChapter>();//返回信息

		Map<String,SubjectChapter> chapterMap = new LinkedHashMap<String,SubjectChapter>();//和返回的章节信息相关
		List<String> chapterIds = new LinkedList<String>();//确定一下有几条都在这个列表里面了

		Map<String,SubjectPager> pagerMap = new LinkedHashMap<String,SubjectPager>();
		List<String> pagerIds = new LinkedList<String>();

        //章节 试卷 排序
        String sqlNEW = "SELECT t.chapterid,t.chaptername,b.examsubjectid,b.examsubjectname,b.ExamTotalScore,b.ExamTotalTime,b.ExamtotalNum,b.ConstractNo,c.paperinfoid,c.paperusername,c.papersort,c.paperusestatus,c.papertype,c.PaperLoginType,CASE IFNULL((SELECT paperuseinfoid FROM paperuseinfo WHERE studentinfoid = ? AND paperinfoid = c.paperinfoid ORDER BY paperuseinfoid DESC LIMIT 0,1),0) WHEN 0 THEN 0 ELSE 1 END AS isDone,IFNULL((SELECT examscore FROM paperuseinfo WHERE studentinfoid = ? AND paperinfoid = c.paperinfoid ORDER BY paperuseinfoid DESC LIMIT 0,1),0.00) AS getscore ,c.PaperTotalNum,c.PaperTotalScore FROM (SELECT classifyid AS chapterId,classifyname AS chaptername FROM ExamSubjectClassify a WHERE substr(a.classifydeepth,0,4) = (SELECT classifydeepth FROM ExamSubjectClassify WHERE ClassifyName = ?) AND length(classifydeepth) = 6) t INNER JOIN examsubject b ON t.chapterId = b.classifyid INNER JOIN paperinfo c ON b.examsubjectid = c.examsubjectid WHERE PaperUseStatus <> 2 ORDER BY chapterid,papersort ASC";
        Cursor cursorNEW = db.rawQuery(sqlNEW, new String[]{studentInfoId,studentInfoId,subjectName});//参数值
        while (cursorNEW.moveToNext()) {
            String singleChapterId = cursorNEW.getInt(0) + "";
            String singleChapterName = cursorNEW.getString(1);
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
            if(cursorNEW.isLast()){
                for (String chapterId : chapterIds) {
                    List<SubjectPager> pagers = new ArrayList<SubjectPager>();
                    if(chapterMap.containsKey(chapterId)){
                        SubjectChapter chapter = chapterMap.get(chapterId);

                        for (String pagerId : pagerIds) {
                            if(pagerMap.containsKey(pagerId)){

                                SubjectPager pager = pagerMap.get(pagerId);
                                if(pager.getParent_id().equals(chapter.getChapter_id())){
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
        String sqlNEW = " select * from (select a.I_chapterId, a.I_ParentID,a.C_chapterName as I_sectionName ,b.c_chaptername from T_chapterInfo a  left join ( select C_chapterName,i_chapterId from T_chapterInfo where I_SubjectID=? and I_ParentID = (select I_KenID from T_Ken where I_SubjectID = ? and I_ParentID=0) ) b on a.I_ParentID =b. I_ChapterID  left join (select ifnull(sum(GetScore),0) as getScore,i_chapterid from t_chapterExamInfo where  userId = ? group by i_chapterid) c on  c.i_chapterid= a.i_chapteriD  where a.I_SubjectID=? and a.I_ParentID <> (select I_KenID from T_Ken where I_SubjectID = ? and I_ParentID=0) order by I_order asc) e ,PaperInfo d  where d.[I_ChapterId] = e.I_ChapterId and d.PaperType = 1";
        Cursor cursorNew = db.rawQuery(sqlNEW, new String[]{subjectId,subjectId,userId, subjectId, subjectId});

        String sql = " select * from T_chapterInfo a ,PaperInfo b where a.I_ChapterId = b.I_ChapterId and b.PaperType = 1 ";
        Cursor cursor = db.rawQuery(sql, new String[]{});
        List<SubjectChapter> subjectChapters = new ArrayList<SubjectChapter>();

        Map<String, SubjectChapter> chapterMap = new LinkedHashMap<String, SubjectChapter>();
        List<String> chapterIds = new LinkedList<String>();

        Map<String, SubjectSection> sectionMap = new LinkedHashMap<String, SubjectSection>();
        List<String> sectionIds = new LinkedList<String>();

        Map<String, SubjectPager> pagerMap = new LinkedHashMap<String, SubjectPager>();
        List<String> pagerIds = new LinkedList<String>();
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

            cursor.moveToFirst();
            while(cursor.moveToNext()){


                String singleSectionId = cursor.getInt(0) +"";
                String singleSectionName = cursor.getString(1);
                String singlePagerId = cursor.getInt(5) + "";

                if(!sectionMap.containsKey(singleSectionId) ){
                    if(singleChapterId.equals(String.valueOf(cursor.getInt(3))) || String.valueOf(cursor.getInt(0)).equals(singleChapterId)){
                        SubjectSection section = new SubjectSection();
                        section.setQuarter_id(singleSectionId);
                        section.setQuarter_name(singleSectionName);
                        section.setParentID(singleChapterId);

                        sectionIds.add(singleSectionId);
                        sectionMap.put(singleSectionId, section);
                    }
                }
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
		
		String sql = "SELECT a.I_ChapterID AS Chapter_id, a.C_ChapterName AS Chapter_name,    (SELECT COUNT(1) FROM(                   SELECT * FROM (                                 SELECT c.I_ParentID, b.I_ComplexID                                    FROM T_QuestionInfo b, T_ChapterInfo c, T_BasicQueType v, T_ErrorDiffInfo z                                   WHERE b.I_ChapterID = c.I_ChapterID AND b.I_BasicQueTypeID = v.I_BasicQueTypeID                                    AND c.I_SubjectID = ? AND b.I_QuestionInfoID = z.T_QuestionID AND (z.QueStatus = 3 OR z.QueStatus = ?) AND z.UserID = ?)   ) c WHERE c.I_ParentID = a.I_ChapterID) AS ChapterRows    FROM T_ChapterInfo a  WHERE a.I_SubjectID = ? AND (a.I_ParentID =0) ORDER BY a.I_Order ";
		List<SubjectChapter> subjectChapters = new ArrayList<SubjectChapter>();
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
		String sql = "select count(*) from T_Users";
		int BindSatatu = Integer.parseInt(bindSatatu);
		String insetSql1 = "insert into T_Users (userName,trueName,UserPassword,question,answer,email,Scert_key,QQ,Province,UserSchool,PackageName,PackageStartTime,PackageEndTime,PackageType,HasExpired,bindSatatu,UserID) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"+BindSatatu+",1)";
		String updateSql1 = "update T_Users set UserName = ?,TrueName = ?,UserPassword = ?,Question = ?,Answer = ?,Email = ?,Scert_key = ?,QQ = ?,Province = ?,UserSchool = ?,PackageName = ? ,PackageStartTime = ? ,PackageEndTime = ?,PackageType = ? ,HasExpired = ? ,BindSatatu = "+BindSatatu;
		Cursor cursor = db.rawQuery(sql,null);
		int number = 0;
		while(cursor.moveToNext()){
			number = cursor.getInt(0);
		}
		if(number == 0){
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
}

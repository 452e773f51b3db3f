package wyk8.com.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import wyk8.com.entity.ChapterInfo;
import wyk8.com.entity.MessageDto;
import wyk8.com.entity.MyUseInfoDto;
import wyk8.com.entity.PackageCutDownTime;
import wyk8.com.entity.QueInfoDto;
import wyk8.com.entity.SelectionChapter;
import wyk8.com.util.Logger;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.VailableHelper;

@SuppressLint("UseSparseArrays")
public class DBManager {
	private static SQLiteDatabase db;
	
	/**
	 * <p>功能描述：查询错题或者收藏表</p>
	 * @param fauharType  2：收藏  其他:错题
	 */
	public List<QueInfoDto> getQueGUIDbySubjectID(String SubjectID,String userID,int fauharType,boolean isExe) {
		List<QueInfoDto> guidList = new ArrayList<QueInfoDto>();
		Cursor cursor ;
		// fauharType 2 selects favourites (QueStatus 2); any other value selects wrong answers
		// (QueStatus 1). Rows with QueStatus 3 match both.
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
			  no=Math.pow(2, i);
			  Logger.e("DDD","开始搞数据"+i);
			  Cursor cursor = db.rawQuery("select * from questioninfo",null) ;
				while(cursor.moveToNext()){
					ContentValues values = new ContentValues();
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



}

package wyk8.com.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.List;
import wyk8.com.util.Logger;

@SuppressLint("UseSparseArrays")
public class DBManager {

	/**
	 * Every method reads this shared handle, so it must hold an open database before any method
	 * here is called.
	 */
	private static SQLiteDatabase db;
	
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
				cursor.moveToNext();
				long usePaperInfoID = cursor.getInt(0);
				cursor.close();
				// An empty question list still returns the new ID, with no StudentExamInfo rows.
				for (String string : questionId) {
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
		int result = 0;
		// Six fields are needed here: [4] goes to I_ChapterID and [5] to I_KenID, in addition to
		// the four used elsewhere.
		String []anwerInfo = subID.split(":");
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
			while(cursor2.moveToNext())
			{
				int rightNum = cursor2.getInt(cursor2.getColumnIndex("RightNum"));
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
					if(db.update("T_ErrorDiffInfo", values2, "T_QuestionID = ? AND UserID= ?", new String[]{anwerInfo[0], useName}) <= 0)
					{
						Logger.e("DJY", "更新错题 " + anwerInfo[0] + " 失败");
					}
				}
				else if(queStatus == 2 || queStatus == 3) //错题
				{
					rightNum++;
					if(rightNum >= 1) //答对一次了
					{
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

}

package wyk8.com.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import wyk8.com.entity.ChapterDto;
import wyk8.com.entity.ChapterNote;
import wyk8.com.entity.CompetencyAssessExamSuggest;
import wyk8.com.entity.KenKnowledgeInfoDto;
import wyk8.com.entity.KenSectionInfo;
import wyk8.com.entity.SubjectPager;
import wyk8.com.entity.XYData;
import wyk8.com.util.Logger;
import wyk8.com.util.VailableHelper;

@SuppressLint("UseSparseArrays")
public class DBManager
{
	/**
	 * This is static and shared by every instance. It must be opened before any method runs,
	 * because none of them check it for null.
	 */
	private static SQLiteDatabase db;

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
		// The subject filter sits in the left join's ON clause, not in WHERE. Because of that,
		// rows in PaperUseInfo from other subjects are still counted and summed.
		String sql = "select count(PaperUseInfoID),sum(ExamScore) from PaperUseInfo a left join PaperInfo b on a.PaperInfoID = b.PaperInfoID and I_SubjectID=? where StudentInfoID=? and IsFinish=0";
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

		// Rows come back one per knowledge point and are ordered by chapter. The loop below relies
		// on all rows of one section, and all sections of one chapter, arriving next to each
		// other.
		String sql = "select a.i_ChapterID,a.c_ChapterName,b.i_ChapterID as sectionID,b.C_ChapterName as SectionName,g.i_Kenid as kenID,g.c_KenName as KenName,KenTotalscore,sectionTotalScore ,IFNULL(kenGetScore,'0') AS kenGetScore,IFNULL(SectionGetScore,'0') AS SectionGetScore from T_ChapterInfo a left join(select f.I_ChapterID,sum(I_score) as sectionTotalScore ,f.I_order,f.c_ChapterName from (select z.c_ChapterName,c.I_ChapterID,c.I_kenID,c.I_QuetypeID,e.I_score,z.I_order FROM T_QuestionInfo c inner join T_Ken d on d.I_KenID = c.I_kenID and d.I_parentID<>0 left join T_QueType e on e.I_QuetypeID =c.I_QuetypeID left join t_chapterinfo z on c.I_ChapterID = z.I_ChapterID where c.I_SubjectID=? order by z.I_order asc )f group by i_chapterid order by f.I_order asc)h on h.I_ChapterID =sectionID inner join (select i_ChapterID,C_ChapterName,i_parentID from T_ChapterInfo order by i_order asc ) b on b.i_ParentID =a.i_ChapterID left join ( select I_ChapterID,i_KenID,sum(I_score) as SectionGetScore from(select m.I_ChapterID,m.I_kenID,GetScore,p.I_queTypeID,q.I_score FROM T_ChapterExamInfo m left join T_QuestionInfo p on p.i_questionInfoID = m.T_questionid left join T_queType q on q.I_queTypeID =p.I_queTypeID where GetScore<>0 and UserID =? and m.I_subjectid = ?) group by I_ChapterID)k on k.I_ChapterID =sectionID inner join (select f.I_ChapterID,f.[I_KenID],f.I_QuetypeID,C_KenName,sum(I_score) as KenTotalscore from (select I_ChapterID,c.I_kenID,c.I_QuetypeID,C_KenName,I_score FROM T_QuestionInfo c inner join T_Ken d on d.I_KenID = c.I_kenID and d.I_parentID<>0 left join T_QueType e on e.I_QuetypeID =c.I_QuetypeID where c.I_SubjectID=?)f group by i_kenid)g on sectionID= g.I_ChapterID left join ( select I_ChapterID,i_KenID,sum(I_score) as kenGetScore from(select m.I_ChapterID,m.I_kenID,GetScore,p.I_queTypeID,q.I_score FROM T_ChapterExamInfo m left join T_QuestionInfo p on p.i_questionInfoID = m.T_questionid left join T_queType q on q.I_queTypeID =p.I_queTypeID where GetScore<>0 and UserID =? and m.I_subjectid = ?) group by i_KenID)j on j.i_KenID =kenID where a.i_SubjectID =? and a.I_ParentID=0 order by a.I_order asc";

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
		String sql1 = "select  count(ChapterExamInfoID)as total from T_ChapterExamInfo where userID =? and I_SubjectID=? and QueStatus =0";
		String sql2 = "select  count(ChapterExamInfoID) as totalNum ,sum(UseTime) as totalTime from T_ChapterExamInfo where userID =? and I_SubjectID=?";
		// The subject condition is part of the join, so error entries from every subject are
		// counted for this user.
		String sql3 = "select count(T_QuestionID),b.i_subjectID from T_ErrorDiffInfo a left Join T_QuestionInfo b on a.[T_QuestionID] = b.I_QuestionInfoID and b.I_SubjectID=? where UserID=? and (QueStatus=2 or QueStatus=3)";
		int totalNum = 0;
		Cursor cursor2 = db.rawQuery(sql2, new String[]
		{ userId, subjectId });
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

/*
 * Opens Phone.db through one lazily created shared instance and runs read-only paper queries on
 * it. closeDB closes the connection and drops the instance, so the next getInstance reopens it.
 * getColligateInfo checks that the subject exists for the province, falls back to the province
 * text "NULL" if not, then runs its paper query; getExamPaperInfo turns each joined paper row into
 * an ExamPaperDto.
 */
package wyk8.com.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import wyk8.com.entity.ColligateInfo;
import wyk8.com.entity.ExamPaperDto;
import wyk8.com.util.Logger;

/**
 * 综合所有<br>
 * （整个工程只需要一个dbmanager类）访问数据库的类
 * 
 */
public class DBManagerOfColligate {
	
	/**
	 * Static and shared by every caller of the instance.
	 */
	private static SQLiteDatabase db;
	private static DBManagerOfColligate dbManager;
	
	//唯一构造函数，打开数据库并赋值给db
	private DBManagerOfColligate(Context context) {
		db = context.openOrCreateDatabase("Phone.db", Context.MODE_PRIVATE, null);
	}
	
	//提供DBManager实例化的方式（单例模式），就是数据库管理只可以有一个
	public static DBManagerOfColligate getInstance(Context context){
		if (dbManager== null) {
			dbManager = new DBManagerOfColligate(context);
		}
		return dbManager;
	}

	//关闭数据库
	public void closeDB() {
		db.close();
		// Cleared so the next getInstance reopens the database instead of returning an object
		// whose connection is closed.
		dbManager = null;
	}
	/**
	 * 获取综合训练/全真模拟/历年真题
	 */
	public List<ColligateInfo> getColligateInfo(String StudentInfoId,String provice,String examSubjectName){
		Logger.e("getColligateInfo", StudentInfoId+" "+provice+" "+examSubjectName);
		List<ColligateInfo> colligateInfos = new ArrayList<ColligateInfo>();
		// An empty cursor leaves this at "0", which is read as no matching subject.
		String temp = "0";
		Cursor cursor = db
				.rawQuery(
						"select count(*) from Examsubject where examsubjectname=? and leveltype=0 and province=?",
						new String[] { examSubjectName, provice });
		// A count query yields a single row, so this loop reads that one value.
		while (cursor.moveToNext()) {
			temp = cursor.getString(0);
		}
		int dd = Integer.parseInt(temp);
		//该省份下没有此科目时，按省份为"NULL"查询
		if (dd <= 0) {
			// Example: province "A" with no level-0 row for the subject counts 0, so the main
			// query then compares against the text "NULL", not SQL NULL.
			provice = "NULL";
		}
		cursor.close();
		// Keeps papers of login type 1 or 2 with use status other than 2, ordered by PaperSort,
		// for the subject whose name contains examSubjectName. The left join takes the student's
		// highest PaperUseInfoID per paper, so untaken papers show '-1'; if no subject matches,
		// the scalar subquery is NULL and no row comes back.
		String sql = "select p.PaperLoginType, p.PaperUserName,  p.PaperUpdateStatus ,  p.PaperInfoID,  e.ExamSubjectID,  e.ExamSubjectName,  p.PaperLoginType,  e.ExamTotalScore ,  e.ConstractNo,  e.ClassIfyId,  (  select ifnull(ExamScore,0) as ExamScore  from  PaperUseInfo   where PaperUseInfoID= l.PaperUseInfoID  ) as ExamScore,    ifnull(l.PaperUseInfoID,'-1') as PaperUseInfoID,   e.ExamtotalNum,  (  select count(getScore) as getScore   from StudentExamInfo m   where m.paperuseinfoid=l.paperuseinfoid  and ifnull(getScore,'0')<>'0'  ) as getScore" +
				"  ,p.PaperTotalNum,p.PaperTotalScore " +
				"from PaperInfo p   left join (  select   ifnull(max(PaperUseInfoID),0)  as PaperUseInfoID,PaperInfoID  from  PaperUseInfo a  where StudentInfoID= ?"
				+" GROUP BY PaperInfoID   ) l on l.PaperInfoID=p.PaperInfoID  inner join ExamSubject e on p.ExamSubjectID=e.ExamSubjectID  where p.ExamSubjectID= (select examsubjectid from Examsubject where examsubjectname like '%' || ? || '%'"
				+" and leveltype=0 and ifnull(Province,'') = ? ) and p.PaperLoginType in(1,2)   and p.PaperUseStatus<>2   order by p.PaperSort ";
		
		// Placeholders in order: student id, subject name, then the possibly replaced province.
		Cursor cursorB = db.rawQuery(sql, new String[] { String.valueOf(StudentInfoId), examSubjectName, provice });
				
		//查询结果未被使用，返回的列表始终为空
		while (cursorB.moveToNext()) {
		}
		cursorB.close();
		return colligateInfos;
		
	}
	
	/**
	 * 查询试卷信息
	 * 
	 * @param StudentInfoID
	 *            学生信息ID
	 * @param SubjectID
	 *            科目ID
	 * @param PaperType
	 *            试卷类型ID
	 * @param Province
	 *            省份
	 */
	public List<ExamPaperDto> getExamPaperInfo(String StudentInfoID,String SubjectID,
			String PaperType, String Province) {

		List<ExamPaperDto> ExamPaperInfos = new ArrayList<ExamPaperDto>();

		// The student filter sits in the join condition, so papers the student never used still
		// appear with null use columns, and a paper used several times appears once per use row.
		String sql="select a.PaperUserName,a.PaperTotalScore,"+
				"a.PaperTotalNum,b.PaperUseInfoID,b.IsFinish"+
				" from PaperInfo a left join PaperUseInfo b"+
				" on a.[PaperInfoID] = b.[PaperInfoID] and b.StudentInfoID =?"+
				" where a.SubjectID=?"+
				" and a.PaperType =?"+
				" and a.[Province]=?"+
				" and a.[PaperUseStatus]>1";
		// The SQL has four placeholders; the arguments are bound in order: student id, subject id,
		// paper type, then province.
		Cursor cursor = db.rawQuery(sql, new String[] { StudentInfoID, SubjectID, PaperType, Province });

		while (cursor.moveToNext()) {
			
			ExamPaperDto examPaperView = new ExamPaperDto();
			// Indexes 0 to 4 follow the select list order, so reordering the SQL columns means
			// changing these reads.
			examPaperView.setPaperUserName(cursor.getString(0));
			examPaperView.setPaperTotalScore(cursor.getInt(1));
			examPaperView.setPaperTotalNum(cursor.getInt(2));
			examPaperView.setPaperUserInfoID(cursor.getInt(3));
			examPaperView.setIsFinish(cursor.getInt(4));
			ExamPaperInfos.add(examPaperView);
		}
		cursor.close();
		return ExamPaperInfos;
	}

}

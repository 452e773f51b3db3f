package wyk8.com.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import wyk8.com.entity.ColligateInfo;
import wyk8.com.entity.ColligateTableScoreInfo;
import wyk8.com.entity.Option;
import wyk8.com.entity.PackageOrderInfoDto;
import wyk8.com.entity.QueInfoDto;
import wyk8.com.entity.Subject;
import wyk8.com.entity.SubjectChapter;
import wyk8.com.entity.SubjectPager;
import wyk8.com.entity.SubjectSection;
import wyk8.com.entity.colligateListScoreInfo;
import wyk8.com.util.Logger;
import wyk8.com.util.Util;
import wyk8.com.util.VailableHelper;

@SuppressLint("UseSparseArrays")
public class DBManager {
	private static SQLiteDatabase db;

	/**
	 * 根据某张试卷的试题ID获取试题数据
	 * @param PaperUseId
	 *            试卷做题记录ID
	 * @return 题目相关的对象 List<subject>
	 */
	public List<Subject> getQueInfoByExamUseId(String PaperUseId, String studentID) {
		List<Subject> mlist = null;
		List<Option> mOptionList = null;
		if (VailableHelper.isEmptyString(PaperUseId)) {
			return null;
		}
		Cursor cur;
		try {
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
				if (cur.getString(9).equals("1") || cur.getString(10).equals("3")) {
					sub.setHard(true);
				}else{
					sub.setHard(false);
				}
				String answer = cur.getString(8);
				if (VailableHelper.isNotEmptyString(answer)
						&& !answer.equals("null")) {
					sub.setUserAnswer(answer);
					sub.setFinish(true);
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
			if (cur.getString(4).equals("0")) {// 父节点为0，当前行为章
				SubjectPager pager = new SubjectPager();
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
}

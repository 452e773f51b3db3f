package wyk8.com.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import wyk8.com.entity.Option;
import wyk8.com.entity.QueInfoDto;
import wyk8.com.entity.Subject;
import wyk8.com.entity.TopicSubjectPager;
import wyk8.com.util.Logger;
import wyk8.com.util.Util;
import wyk8.com.util.VailableHelper;

/****
 *
 * @类说明 操作数据库
 *
 */
@SuppressLint("UseSparseArrays")
public class DBManager {

    /**
     * Every method uses this one shared handle, which must be opened before any call; otherwise
     * the calls throw.
     */
    private static SQLiteDatabase db;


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

        String sql = "INSERT OR REPLACE INTO Ken(oid,sName,sName,sCode,id,ClassIfyId,KpContent,KenCount) " +
                "SELECT  ? AS oid,? AS sName,? AS sName, ? AS sCode,? AS id,? AS ClassIfyId,? AS KpContent,? AS KenCount ";

        db.execSQL(sql, new String[]{oid, sName, sDescription, sDescription, id, classIfyId, kpContent, kenCount});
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
            // Only the wrong-answer query has the PaperUseInfoID column at index 2. Index 3 is
            // read here, which is the getscore column.
            if (type == 1) {
                queInfoDto.setPaperuseinfoid(c.getString(3));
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
}

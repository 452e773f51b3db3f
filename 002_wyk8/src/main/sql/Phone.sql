-- Phone.db: the app's local database (copied from assets/Phone.db on first start).
-- Schema of every table the dao classes read or write, the version rows and a small plain-text
-- question bank (Util.decrypt gives plain text back as it is).
-- Tables marked [POS] are read by column position after "select *": keep their column order.

-- ===================== version =====================

-- [POS] queryVersion reads col 1 of the last row; selectApkVer/selectServerVer read row 1;
-- insertVersion updates row 4; DBCopyManager.getV_ServerVer reads the highest row
-- (the splash keeps an existing DB only when it is >= 1300000000).
CREATE TABLE T_ServerAndAPK_Ver_Control (
  I_SAVCID    INTEGER PRIMARY KEY,
  V_ServerVer TEXT,
  V_ApkVer    TEXT
);

-- ===================== question bank =====================

CREATE TABLE T_Subject (                 -- [POS] 0 id, 1 name (querySubject)
  I_SubjectID   INTEGER PRIMARY KEY,
  C_SubjectName TEXT,
  C_Description TEXT
);

CREATE TABLE T_ChapterInfo (             -- [POS] exactly 6 columns (queryChapterList reads 10 and 12 of a join)
  I_ChapterID   INTEGER PRIMARY KEY,
  C_ChapterName TEXT,
  C_Description TEXT,
  I_SubjectID   INTEGER,
  I_ParentID    INTEGER NOT NULL DEFAULT 0, -- 0: chapter; else the chapter of this section
  I_Order       INTEGER
);

CREATE TABLE T_Ken (                     -- knowledge points; questions use points whose parent is not 0
  I_KenID     INTEGER PRIMARY KEY,
  C_KenName   TEXT,
  I_SubjectID INTEGER,
  I_ParentID  INTEGER,
  I_Order     INTEGER
);

CREATE TABLE T_QueType (
  I_QueTypeID   INTEGER PRIMARY KEY,
  C_QueTypeName TEXT,                    -- shown above each question
  C_Description TEXT,
  I_Score       REAL,
  I_MaxTime     INTEGER                  -- seconds on one question before the pause prompt
);

CREATE TABLE T_BasicQueType (
  I_BasicQueTypeID   INTEGER PRIMARY KEY,
  C_BasicQueTypeName TEXT,
  C_ExeCode          TEXT,               -- Single | Multiple | TF | canalysis | Operation
  I_ShowSort         INTEGER
);

CREATE TABLE T_QueComplex (
  I_ComplexID      INTEGER PRIMARY KEY,
  C_MQuestionTitle TEXT,
  I_QueCount       INTEGER,
  G_OldID          TEXT
);

CREATE TABLE T_QuestionInfo (
  I_QuestionInfoID INTEGER PRIMARY KEY,
  I_QueTypeID      INTEGER,
  I_BasicQueTypeID INTEGER,
  C_MQuestionTitle TEXT,
  C_QuestionAnswer TEXT,                 -- Single "B", Multiple "A|B|D", TF "true"/"false"
  I_SubjectID      INTEGER,
  I_ChapterID      INTEGER,              -- the section
  I_KenID          INTEGER,
  I_ComplexID      INTEGER DEFAULT 0,
  C_MAnalysis      TEXT,
  I_State          INTEGER,
  G_OldID          TEXT,
  I_Difficulty     INTEGER
);

CREATE TABLE T_Options (
  I_OptionsID      INTEGER PRIMARY KEY,
  I_QuestionInfoID INTEGER,
  C_OptionName     TEXT,
  C_MOptionContent TEXT
);

CREATE TABLE T_AnalysisInfo (
  I_AnalysisInfo INTEGER PRIMARY KEY,
  G_OldID        TEXT,
  C_OptionA TEXT, C_OptionB TEXT, C_OptionC TEXT, C_OptionD TEXT,
  C_Analysis     TEXT
);

CREATE TABLE PaperInfo (                 -- [POS] 0 id, 1 chapter, 4 name, 7 count, 8 score (getChapterPagerInfo)
  PaperInfoID       INTEGER PRIMARY KEY,
  I_ChapterId       INTEGER,
  PaperUseStatus    INTEGER,             -- 2: hidden
  PaperType         INTEGER,             -- 1 chapter/section, 2 综合测试, 3 真题模拟, 4 精题精炼
  PaperUserName     TEXT,
  Province          TEXT,
  PaperDifficulty   INTEGER,
  PaperTotalNum     INTEGER,
  PaperTotalScore   REAL,
  I_SubjectID       INTEGER,
  PaperSort         INTEGER,
  ExamSubjectID     INTEGER,
  PaperLoginType    INTEGER,
  PaperUpdateStatus INTEGER,
  PaperName         TEXT,
  SubjectID         INTEGER
);

CREATE TABLE QuestionInfo (              -- [POS] 1..4 (setQuestioninfo)
  QuestionInfoID   TEXT PRIMARY KEY,
  PaperInfoID      INTEGER,
  QuestionNo       INTEGER,
  I_QuestionInfoID INTEGER,
  QuestionScore    REAL,
  AnalysisInfoID   TEXT
);

CREATE TABLE AnalysisInfo (
  AnalysisInfoID TEXT PRIMARY KEY,
  OriginalNo     TEXT                    -- = T_QuestionInfo.G_OldID
);

CREATE TABLE CourseInfoDetail (
  CourseInfoDetailID   INTEGER PRIMARY KEY,
  CourseInfoID         INTEGER,
  CourseInfoDetailName TEXT,             -- = T_QuestionInfo.G_OldID
  Statues              INTEGER,
  PlayUrl              TEXT,
  CSort                INTEGER,
  CloudVideoID         TEXT,
  PlanDays             INTEGER,
  PaperInfoID          INTEGER,
  ExamSubjectId        INTEGER
);

CREATE TABLE Ken (
  oid TEXT PRIMARY KEY, sName TEXT, sDescription TEXT, sCode TEXT, id TEXT,
  ClassIfyId TEXT, KpContent TEXT, KenCount INTEGER
);

CREATE TABLE questionken (uquestion TEXT, uken TEXT);

CREATE TABLE ExamSubjectClassify (ClassifyID INTEGER PRIMARY KEY, ClassifyName TEXT, ClassifyDeepth TEXT);

CREATE TABLE ExamSubject (
  ExamSubjectID INTEGER PRIMARY KEY, ExamSubjectName TEXT, ExamTotalScore REAL, ExamTotalTime INTEGER,
  ExamTotalNum INTEGER, ConstractNo TEXT, ClassifyID INTEGER, LevelType INTEGER, Province TEXT
);

CREATE TABLE T_ProvinceCityInfo (PCInfoID INTEGER PRIMARY KEY, PCInfoName TEXT, PCInfoParentID INTEGER);

CREATE TABLE PE_Users (Stumoney INTEGER);

-- ===================== user data (written by the app) =====================

CREATE TABLE T_Users (                   -- [POS] 2..19 read by queryUserInfo/queryPackage
  UsersRowID       INTEGER PRIMARY KEY,
  UserID           INTEGER,
  UserName         TEXT,
  TrueName         TEXT,
  UserPassword     TEXT,
  Question         TEXT,
  Answer           TEXT,
  Email            TEXT,
  Scert_key        TEXT,
  BindSatatu       INTEGER,
  Reserved10       TEXT,
  QQ               TEXT,
  Province         TEXT,
  Reserved13       TEXT,
  UserSchool       TEXT,
  PackageName      TEXT,
  PackageStartTime TEXT,
  PackageEndTime   TEXT,
  PackageType      TEXT,                 -- "1": package member
  HasExpired       TEXT                  -- "1": package valid
);

CREATE TABLE PaperUseInfo (              -- [POS] 0..11 (getExamUserInfo2Colli)
  PaperUseInfoID INTEGER PRIMARY KEY AUTOINCREMENT,
  PaperInfoID    INTEGER,
  StudentInfoID  TEXT,
  PaperUseDate   INTEGER,
  ExamScore      REAL,
  ExamUseTime    INTEGER,
  ExamsTotalNum  INTEGER,
  ExamsRightNum  INTEGER,
  ExamsErrorNum  INTEGER,
  ExamsUndoneNum INTEGER,
  ExamsAverage   INTEGER,
  IsFinish       INTEGER
);

CREATE TABLE StudentExamInfo (
  StudentExamInfoID INTEGER PRIMARY KEY AUTOINCREMENT,
  PaperUseInfoID    INTEGER,
  I_QuestionInfoID  INTEGER,
  StudentAnswer     TEXT,
  getScore          REAL,
  QueStatus         INTEGER,
  UseTime           REAL,
  QuestionInfoID    TEXT
);

CREATE TABLE T_PaperUseDtlInfo (
  PaperUseDtlInfoID    INTEGER PRIMARY KEY AUTOINCREMENT,
  PaperUseInfoId       INTEGER,
  I_ChapterName        TEXT,
  I_ChapterID          INTEGER,
  I_ChapterToalNum     INTEGER,
  I_ChapterRightNum    INTEGER,
  I_ChapterRightDegree TEXT
);

CREATE TABLE T_ChapterExamInfo (         -- [POS] 5 ErrorNum, 6 RightNum (updateChapterExamInfo)
  ChapterExamInfoID INTEGER PRIMARY KEY AUTOINCREMENT,
  UserID        TEXT,
  T_QuestionID  INTEGER,
  I_ChapterID   INTEGER,
  QueStatus     INTEGER,
  ErrorNum      INTEGER,
  RightNum      INTEGER,
  UserAnswer    TEXT,
  GetScore      REAL,
  UseTime       INTEGER,
  I_KenID       INTEGER,
  I_SubjectID   INTEGER,
  I_QuetypeName TEXT
);

CREATE TABLE T_ChapterMasterDegree (     -- [POS] 0 ChapterMasterId (queryChapterMaster)
  ChapterMasterId INTEGER PRIMARY KEY AUTOINCREMENT,
  UserID       TEXT,
  I_ChapterID  INTEGER,
  MasterDegree INTEGER
);

CREATE TABLE T_ErrorDiffInfo (           -- QueStatus 0 none, 1 hard, 2 wrong, 3 wrong and hard
  ErrorDiffInfoID INTEGER PRIMARY KEY AUTOINCREMENT,
  UserID       TEXT,
  T_QuestionID INTEGER,
  QueStatus    INTEGER,
  ErrorNum     INTEGER,
  RightNum     INTEGER,
  UserAnswer   TEXT,
  SelectNum    INTEGER
);

CREATE TABLE ErrorDiffInfo (
  ErrorDiffInfoID INTEGER PRIMARY KEY AUTOINCREMENT,
  UserName    TEXT,
  OriginalNo  TEXT,
  QueStatus   INTEGER,
  AnsCount    INTEGER,
  ErrorNum    INTEGER,
  RightNum    INTEGER,
  DeletedCurr INTEGER,
  Statues     INTEGER DEFAULT 0          -- 0: not uploaded
);

CREATE TABLE T_MStatisticInfo (
  MStatisticInfoID INTEGER PRIMARY KEY AUTOINCREMENT,
  MUserName    TEXT,
  MDateTime    INTEGER,
  MExamTote    INTEGER,
  MExamCorrect INTEGER,
  MExamError   INTEGER,
  MEndDateTime INTEGER
);

CREATE TABLE T_MStatisticDetailInfo (
  MStatisticInfoID INTEGER,
  I_QuestionInfoID INTEGER,
  MStatue  INTEGER,
  MAnsewer TEXT
);

CREATE TABLE T_SelectionChapter (        -- [POS] exactly 6 columns; 2, 4, 5 read
  SelectionChapterId INTEGER PRIMARY KEY AUTOINCREMENT,
  UserId      TEXT,
  I_ChapterID INTEGER,
  ChapterName TEXT,
  IsSelect    TEXT,
  I_SubjectId INTEGER
);

CREATE TABLE T_SelectionNum (            -- [POS] 3, 4 read
  SelectionNumId INTEGER PRIMARY KEY AUTOINCREMENT,
  UserId      TEXT,
  I_SubjectID INTEGER,
  TrainNum    TEXT,
  TrainTime   TEXT
);

CREATE TABLE T_SelectionSection (        -- [POS] 2, 3, 4 read
  SelectionId INTEGER PRIMARY KEY AUTOINCREMENT,
  UserId      TEXT,
  I_ChapterID INTEGER,
  SectionName TEXT,
  IsFinish    TEXT,
  I_SubjectId INTEGER
);

CREATE TABLE T_Message (                 -- [POS] exactly 7 columns (getAllMesaage)
  MessageID      INTEGER PRIMARY KEY AUTOINCREMENT,
  MessageTitle   TEXT,
  MessageContext TEXT,
  WebUrl         TEXT,
  MessageType    INTEGER,                -- 0 broadcast, 1 personal
  UserName       TEXT,
  MessageTime    INTEGER
);

CREATE TABLE T_MessageDetail (           -- [POS] 4 columns (getAllMesaage reads 7..10 of the join)
  MessageDetailID INTEGER PRIMARY KEY AUTOINCREMENT,
  MessageID INTEGER,
  UserName  TEXT,
  IsDelete  INTEGER
);

CREATE TABLE ConsumRecordInfo (
  ConsumRecordInfoID INTEGER PRIMARY KEY AUTOINCREMENT,
  UserName     TEXT,
  orderValue   TEXT,
  package_id   TEXT,
  package_name TEXT,
  price        TEXT,
  S_Status     INTEGER                   -- 1 not sent to the server, 2 sent
);

CREATE TABLE T_JTJL (
  I_PUID       INTEGER PRIMARY KEY AUTOINCREMENT,
  I_PID        INTEGER,
  I_SID        TEXT,
  I_IsFinish   INTEGER,
  S_Status     INTEGER,
  D_CreateDate INTEGER
);

CREATE TABLE T_JTJLdtl (
  I_Did         INTEGER PRIMARY KEY AUTOINCREMENT,
  I_PUID        INTEGER,
  I_QID         TEXT,
  T_Answer      TEXT,
  I_Result      INTEGER,
  I_Level       INTEGER,
  S_Status      INTEGER,
  DT_CreateTime INTEGER
);

-- Same DDL as DBCopyManager.checkUserNoteTable (which runs only on an upgrade, never on a fresh copy).
CREATE TABLE [UserNoteInfo] (
  [NoteInfoID]       integer PRIMARY KEY AUTOINCREMENT NOT NULL,
  [UserID]           integer NOT NULL,
  [T_QuestioninfoID] integer NOT NULL,
  [CharpterId]       integer,
  [CharpterName]     varchar(255),
  [NoteContent]      varchar(500),
  [UserAnswer]       varchar(50) COLLATE NOCASE
);

-- ===================== rows =====================

INSERT INTO T_ServerAndAPK_Ver_Control VALUES
  (1, '1300000000', '1.0'),
  (4, '1300000000', '1.0');

INSERT INTO T_Subject VALUES (1, '计算机应用基础', '计算机基础知识与网络基础');

-- chapters 10, 20 (parent 0); sections 11, 21 (chapter ids differ from paper ids: the paper tree keys both by id)
INSERT INTO T_ChapterInfo VALUES
  (10, '第一章 计算机基础知识', '', 1, 0, 1),
  (11, '第一节 计算机概述',     '', 1, 10, 2),
  (20, '第二章 计算机网络基础', '', 1, 0, 3),
  (21, '第一节 网络概述',       '', 1, 20, 4);

-- ken ids apart from chapter ids: the report's knowledge-point tree keys chapters, sections and points by id
INSERT INTO T_Ken VALUES
  (100, '计算机基础知识', 1, 0, 1),
  (101, '计算机发展史',   1, 100, 1),
  (102, '计算机系统组成', 1, 100, 2),
  (200, '计算机网络基础', 1, 0, 2),
  (201, '网络分类与拓扑', 1, 200, 1),
  (202, '网络协议与地址', 1, 200, 2);

INSERT INTO T_QueType VALUES
  (1, '单选题', '四个选项中只有一个正确答案', 1, 120),
  (2, '多选题', '四个选项中有两个或两个以上正确答案', 2, 180),
  (3, '判断题',     '判断题干的说法是否正确', 1, 120);

INSERT INTO T_BasicQueType VALUES
  (1, '单选', 'Single', 1),
  (2, '多选', 'Multiple', 2),
  (3, '判断', 'TF', 3),
  (4, '计算分析', 'canalysis', 4),
  (5, '运筹', 'Operation', 5);

INSERT INTO T_QuestionInfo VALUES
  (1001, 1, 1, '世界上第一台电子计算机ENIAC诞生于哪一年？', 'A', 1, 11, 101, 0, '1946年，世界上第一台电子计算机ENIAC在美国宾夕法尼亚大学诞生。', 1, '6A1F0C2E-0000-4000-8000-000000001001', 1),
  (1002, 1, 1, '计算机中存储数据的最小单位是（　）。', 'B', 1, 11, 102, 0, '位（bit）是计算机中最小的数据单位，8个二进制位组成一个字节。', 1, '6A1F0C2E-0000-4000-8000-000000001002', 1),
  (1003, 2, 2, '下列设备中，属于计算机输入设备的有（　）。', 'A|B|D', 1, 11, 102, 0, '键盘、鼠标和扫描仪都向计算机输入信息，显示器是输出设备。', 1, '6A1F0C2E-0000-4000-8000-000000001003', 2),
  (1004, 2, 2, '下列部件中，属于计算机硬件系统的有（　）。', 'A|B|C', 1, 11, 102, 0, '硬件系统由运算器、控制器、存储器、输入设备和输出设备组成，操作系统属于软件。', 1, '6A1F0C2E-0000-4000-8000-000000001004', 2),
  (1005, 3, 3, '第一代电子计算机采用的主要电子元件是电子管。', 'true', 1, 11, 101, 0, '第一代计算机（1946-1958年）以电子管为主要元件。', 1, '6A1F0C2E-0000-4000-8000-000000001005', 1),
  (1006, 3, 3, '内存（RAM）中的数据在断电后不会丢失。', 'false', 1, 11, 102, 0, 'RAM是易失性存储器，断电后其中的数据会全部丢失。', 1, '6A1F0C2E-0000-4000-8000-000000001006', 1),
  (2001, 1, 1, '按覆盖范围划分，一所学校内部的校园网一般属于（　）。', 'A', 1, 21, 201, 0, '局域网覆盖范围一般在几千米以内，如一栋楼或一个校园。', 1, '6A1F0C2E-0000-4000-8000-000000002001', 1),
  (2002, 1, 1, 'IPv4地址由多少位二进制数组成？', 'B', 1, 21, 202, 0, 'IPv4地址长度为32位，通常写成4个十进制数，如192.168.1.1。', 1, '6A1F0C2E-0000-4000-8000-000000002002', 1),
  (2003, 2, 2, '常见的计算机网络拓扑结构有（　）。', 'A|B|C', 1, 21, 201, 0, '常见的拓扑结构有星型、总线型、环型、树型和网状，线性表是数据结构。', 1, '6A1F0C2E-0000-4000-8000-000000002003', 2),
  (2004, 2, 2, '下列协议中，属于TCP/IP应用层协议的有（　）。', 'A|B|C', 1, 21, 202, 0, 'HTTP、FTP和SMTP是应用层协议，IP是网络层协议。', 1, '6A1F0C2E-0000-4000-8000-000000002004', 2),
  (2005, 3, 3, '在星型拓扑结构中，所有节点都连接到一个中心节点上。', 'true', 1, 21, 201, 0, '星型拓扑以中心节点（如交换机）为核心，其他节点都与它相连。', 1, '6A1F0C2E-0000-4000-8000-000000002005', 1),
  (2006, 3, 3, '同一局域网内的两台计算机可以同时使用相同的IP地址。', 'false', 1, 21, 202, 0, '同一网络中的IP地址必须唯一，否则会发生地址冲突。', 1, '6A1F0C2E-0000-4000-8000-000000002006', 1);

-- options of the single and multiple choice questions (true/false questions have none)
INSERT INTO T_Options VALUES
  (10011, 1001, 'A', '1946年'), (10012, 1001, 'B', '1956年'), (10013, 1001, 'C', '1936年'), (10014, 1001, 'D', '1966年'),
  (10021, 1002, 'A', '字节（Byte）'), (10022, 1002, 'B', '位（bit）'), (10023, 1002, 'C', '字（Word）'), (10024, 1002, 'D', '千字节（KB）'),
  (10031, 1003, 'A', '键盘'), (10032, 1003, 'B', '鼠标'), (10033, 1003, 'C', '显示器'), (10034, 1003, 'D', '扫描仪'),
  (10041, 1004, 'A', '运算器'), (10042, 1004, 'B', '控制器'), (10043, 1004, 'C', '存储器'), (10044, 1004, 'D', '操作系统'),
  (20011, 2001, 'A', '局域网'), (20012, 2001, 'B', '城域网'), (20013, 2001, 'C', '广域网'), (20014, 2001, 'D', '因特网'),
  (20021, 2002, 'A', '16位'), (20022, 2002, 'B', '32位'), (20023, 2002, 'C', '64位'), (20024, 2002, 'D', '128位'),
  (20031, 2003, 'A', '星型'), (20032, 2003, 'B', '总线型'), (20033, 2003, 'C', '环型'), (20034, 2003, 'D', '线性表'),
  (20041, 2004, 'A', 'HTTP'), (20042, 2004, 'B', 'FTP'), (20043, 2004, 'C', 'SMTP'), (20044, 2004, 'D', 'IP');

-- 1, 2: section papers; 3, 4: chapter papers (章末检测); 5: 综合测试; 6: 真题模拟
INSERT INTO PaperInfo VALUES
  (1, 11, 1, 1, '计算机概述 练习一',  '', 1, 5, 7,  1, 1, 0, 0, 0, '计算机概述 练习一',  1),
  (2, 21, 1, 1, '网络概述 练习一',    '', 1, 5, 7,  1, 1, 0, 0, 0, '网络概述 练习一',    1),
  (3, 10, 1, 1, '第一章 章末检测',    '', 2, 4, 6,  1, 1, 0, 0, 0, '第一章 章末检测',    1),
  (4, 20, 1, 1, '第二章 章末检测',    '', 2, 4, 6,  1, 1, 0, 0, 0, '第二章 章末检测',    1),
  (5, 0,  1, 2, '综合测试卷一',       '', 2, 8, 10, 1, 1, 0, 0, 0, '综合测试卷一',       1),
  (6, 0,  1, 3, '真题模拟卷一',       '', 2, 8, 10, 1, 1, 0, 0, 0, '真题模拟卷一',       1);

-- 精题精炼 (type 4): one paper per section; ids apart from chapter ids, which share the tree's keys
INSERT INTO PaperInfo VALUES
  (401, 11, 1, 4, '计算机概述 精练一', '', 1, 2, 3, 1, 1, 0, 0, 0, '计算机概述 精练一', 1),
  (402, 21, 1, 4, '网络概述 精练一',   '', 1, 2, 3, 1, 1, 0, 0, 0, '网络概述 精练一',   1);

INSERT INTO QuestionInfo VALUES
  ('101', 1, 1, 1001, 1, 'A1001'), ('102', 1, 2, 1002, 1, 'A1002'), ('103', 1, 3, 1003, 2, 'A1003'),
  ('104', 1, 4, 1004, 2, 'A1004'), ('105', 1, 5, 1005, 1, 'A1005'),
  ('201', 2, 1, 2001, 1, 'A2001'), ('202', 2, 2, 2002, 1, 'A2002'), ('203', 2, 3, 2003, 2, 'A2003'),
  ('204', 2, 4, 2004, 2, 'A2004'), ('205', 2, 5, 2005, 1, 'A2005'),
  ('301', 3, 1, 1003, 2, 'A1003'), ('302', 3, 2, 1004, 2, 'A1004'), ('303', 3, 3, 1005, 1, 'A1005'), ('304', 3, 4, 1006, 1, 'A1006'),
  ('401', 4, 1, 2003, 2, 'A2003'), ('402', 4, 2, 2004, 2, 'A2004'), ('403', 4, 3, 2005, 1, 'A2005'), ('404', 4, 4, 2006, 1, 'A2006'),
  ('501', 5, 1, 1001, 1, 'A1001'), ('502', 5, 2, 1002, 1, 'A1002'), ('503', 5, 3, 2001, 1, 'A2001'), ('504', 5, 4, 1003, 2, 'A1003'),
  ('505', 5, 5, 2003, 2, 'A2003'), ('506', 5, 6, 1005, 1, 'A1005'), ('507', 5, 7, 2002, 1, 'A2002'), ('508', 5, 8, 2005, 1, 'A2005'),
  ('601', 6, 1, 1001, 1, 'A1001'), ('602', 6, 2, 2002, 1, 'A2002'), ('603', 6, 3, 2001, 1, 'A2001'), ('604', 6, 4, 1004, 2, 'A1004'),
  ('605', 6, 5, 2004, 2, 'A2004'), ('606', 6, 6, 1006, 1, 'A1006'), ('607', 6, 7, 1002, 1, 'A1002'), ('608', 6, 8, 2006, 1, 'A2006');

INSERT INTO QuestionInfo VALUES
  ('4011', 401, 1, 1001, 1, 'A1001'), ('4012', 401, 2, 1003, 2, 'A1003'),
  ('4021', 402, 1, 2001, 1, 'A2001'), ('4022', 402, 2, 2003, 2, 'A2003');

INSERT INTO AnalysisInfo VALUES
  ('A1001', '6A1F0C2E-0000-4000-8000-000000001001'), ('A1002', '6A1F0C2E-0000-4000-8000-000000001002'),
  ('A1003', '6A1F0C2E-0000-4000-8000-000000001003'), ('A1004', '6A1F0C2E-0000-4000-8000-000000001004'),
  ('A1005', '6A1F0C2E-0000-4000-8000-000000001005'), ('A1006', '6A1F0C2E-0000-4000-8000-000000001006'),
  ('A2001', '6A1F0C2E-0000-4000-8000-000000002001'), ('A2002', '6A1F0C2E-0000-4000-8000-000000002002'),
  ('A2003', '6A1F0C2E-0000-4000-8000-000000002003'), ('A2004', '6A1F0C2E-0000-4000-8000-000000002004'),
  ('A2005', '6A1F0C2E-0000-4000-8000-000000002005'), ('A2006', '6A1F0C2E-0000-4000-8000-000000002006');

-- explanations and knowledge points of the 精题精炼 questions (read by DBManager2JTJL by G_OldID)
INSERT INTO T_AnalysisInfo VALUES
  (1001, '6A1F0C2E-0000-4000-8000-000000001001', '正确。ENIAC于1946年诞生。', '错误。1956年已进入晶体管时代。', '错误。1936年尚无电子计算机。', '错误。1966年已是集成电路时代。', '1946年，世界上第一台电子计算机ENIAC在美国宾夕法尼亚大学诞生。'),
  (1003, '6A1F0C2E-0000-4000-8000-000000001003', '键盘用来输入字符和命令。', '鼠标用来输入位置和点击。', '显示器是输出设备。', '扫描仪把图像输入计算机。', '键盘、鼠标和扫描仪都向计算机输入信息，显示器是输出设备。'),
  (2001, '6A1F0C2E-0000-4000-8000-000000002001', '正确。校园网覆盖几千米以内，属于局域网。', '错误。城域网覆盖一座城市。', '错误。广域网跨越地区或国家。', '错误。因特网是全球互联网。', '局域网覆盖范围一般在几千米以内，如一栋楼或一个校园。'),
  (2003, '6A1F0C2E-0000-4000-8000-000000002003', '星型以中心节点连接各节点。', '总线型各节点共用一条总线。', '环型各节点首尾相连成环。', '线性表是数据结构，不是拓扑结构。', '常见的拓扑结构有星型、总线型、环型、树型和网状，线性表是数据结构。');

INSERT INTO Ken (oid, sName, KpContent) VALUES
  ('6A1F0C2E-0000-4000-8000-000000001001', '计算机发展史', '计算机发展经历了电子管、晶体管、集成电路、大规模集成电路四代，第一台电子计算机ENIAC诞生于1946年。'),
  ('6A1F0C2E-0000-4000-8000-000000001003', '计算机系统组成', '输入设备把信息送入计算机（键盘、鼠标、扫描仪），输出设备把结果送出（显示器、打印机）。'),
  ('6A1F0C2E-0000-4000-8000-000000002001', '网络分类与拓扑', '按覆盖范围，计算机网络分为局域网、城域网和广域网。'),
  ('6A1F0C2E-0000-4000-8000-000000002003', '网络分类与拓扑', '网络拓扑结构有星型、总线型、环型、树型和网状。');

INSERT INTO T_ProvinceCityInfo VALUES
  (1, '北京', 0), (2, '上海', 0), (3, '天津', 0), (4, '重庆', 0),
  (5, '广东', 0), (6, '江苏', 0), (7, '浙江', 0), (8, '四川', 0);

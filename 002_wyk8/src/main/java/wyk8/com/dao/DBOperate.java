/*
 * Copies a bundled database file from the app's assets into the app's database folder, checks
 * whether that copy exists, and deletes it. getInstance stores the latest caller's context in a
 * static field and every method resolves its paths from it, so getInstance must run before any
 * other method. After a copy attempt, success or failure, it signals the context's handler with
 * message 0, which requires that context to be a WelcomeActivity.
 */
package wyk8.com.dao;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import wyk8.com.activity.WelcomeActivity;

/**
 * 数据库操作
 * 
 *
 */
public class DBOperate {

	private static Context context;
	private static DBOperate dbOperate;
	
	public static DBOperate getInstance(Context MyContext){
		// Overwritten on each call, even when the instance already exists.
		context=MyContext;
		if (dbOperate==null) {
			dbOperate=new DBOperate();
		}
		return dbOperate;
	}
	
	/**
	 * 将assets中的数据库拷贝到/data/data/packageName/databases中
	 */
	public void CopyToDataBases(String fileName) {
		InputStream ins = null;
		BufferedInputStream bin=null;
		BufferedOutputStream bos=null;
		try{
			ins=context.getAssets().open(fileName);
			bin=new BufferedInputStream(ins);
	        // The folder where openOrCreateDatabase opens the file.
	        StringBuffer sb=new StringBuffer();
	        sb.append(context.getDatabasePath(fileName).getParent());
	        File folder=new File(sb.toString());
	        if (!folder.exists()||(folder.exists() && !folder.isDirectory())) {
				// mkdir makes only the last folder level.
				folder.mkdir();
			}	        
	        File dbFile=new File(folder.getPath()+File.separatorChar+fileName);
	        if (!dbFile.exists()||(dbFile.exists()&& !dbFile.isFile())) {
	            dbFile.createNewFile();
			}    
	        //将数据库文件导入到现创建的文件中
	        bos=new BufferedOutputStream(new FileOutputStream(dbFile));
	        byte[] buffer=new byte[1024];
	        int len;
	        // Copies in 1024-byte chunks until read returns -1; FileOutputStream truncates any
	        // earlier file first, so a rerun overwrites the copy.
	        while((len=bin.read(buffer))!=-1){
	            bos.write(buffer,0,len);
	        }
	        Log.d("hesai", "导入完毕");
		}catch(IOException e){
			// Read or write errors are only printed; execution still reaches the finally block.
			e.printStackTrace();
		}finally{
			try {
				if (ins!=null) {
					ins.close();
				}
				if (bin!=null) {
					bin.close();
				}
				if (bos!=null) {
					bos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}	
			((WelcomeActivity) context).getHandler().sendEmptyMessage(0);
		}

   }
	
	/**
	 * 检查数据库是否已存在
	 */
	public boolean CheckDBExsists(String fileName){
		// Looks in the same folder as CopyToDataBases.
		boolean exsists=false;
        StringBuffer sb=new StringBuffer();
        sb.append(context.getDatabasePath(fileName).getParent());
        File folder=new File(sb.toString());
        // True only when the folder is a directory and the file inside it exists as a regular
        // file.
        if (folder.exists()&&(folder.exists()&& folder.isDirectory())) {
	        File dbFile=new File(folder.getPath()+ File.separatorChar+fileName);
	        if (dbFile.exists()&& (!dbFile.exists()||dbFile.isFile())) {
	            exsists=true;
			}    
		}
		return exsists;
	}
	
	/**
	 * 删除数据库文件
	 */
	public void deleteDB(String fileName){
        StringBuffer sb=new StringBuffer();
        sb.append(context.getDatabasePath(fileName).getPath());
        File file=new File(sb.toString());
        if (file.exists()) {
			file.delete();
		}
	}
	
}

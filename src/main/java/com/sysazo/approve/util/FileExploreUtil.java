/*
 * Collects attachment candidates from device storage into a list of ApproveAttachFileBean. With
 * FileType.Image the constructor queries the MediaStore images table for JPEG and PNG rows; with
 * FileType.Doc it loads nothing and the list stays null until getScanFiles walks the folders named
 * in a string-array resource. initDocument builds a similar list from the MediaStore files table,
 * filtered by MIME type and name suffix. getFiles and getScanFiles both return the one list field,
 * which initImage and initDocument replace and getScanFiles clears.
 */
package com.sysazo.approve.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.widget.Toast;

import com.sysazo.approve.bean.ApproveAttachFileBean;
import com.sysazo.tourstore2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class FileExploreUtil {

	private Object size;

	
	/**
	 * Caps the MediaStore loops; the size check runs before each add, so a list can reach maxCount
	 * + 1 = 201 entries.
	 */
	private  int maxCount = 200;
	
	public  Uri docUri = null;
	public  Uri imgUri = null;
	
	/**
	 * Volume name given to getContentUri, selecting the primary external volume.
	 */
	private String columnNmae = "external";
	
	private Context context = null;

	private String[] projections = { BaseColumns._ID,
			MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.DATA,
			MediaStore.MediaColumns.SIZE };
	
	private String imageSelection = null;
	private String docSelection = null;
	
	/**
	 * MIME types excluded by docSelection, so images, audio, video, HTML and the OTA type never
	 * enter the document query.
	 */
	private  HashSet<String> docMimeType = new HashSet<String>(){
		{
			add("image/jpeg");
			add("image/png");
			add("image/gif");
			add("audio/amr");
			add("text/html");
			add("video/mp4");
			add("audio/mp4");
			add("audio/mpeg");
			add("audio/x-wav");
			add("application/apk-ota");
		}
	};
	
	/**
	 * The only MIME types imageSelection accepts.
	 */
	private    HashSet<String> imageMimeTypesSet = new HashSet<String>(){
		{
			add("image/jpeg");
			add("image/png");
		}
	};

	/**
	 * Filled by whichever loader ran last; null for FileType.Doc until getScanFiles runs.
	 */
	private List<ApproveAttachFileBean> files = null;
	
	public enum  FileType{
		Doc,     //不包括图片
		Image
	}
	
	
	
	public FileExploreUtil(Context context,FileType fileType) {
		this.context = context;
		// Image is the only other type, so only it loads anything here.
		if(fileType != FileType.Doc){
			initImage();
		}
	}
	
	private void initImage(){
		try{
			files = new ArrayList<ApproveAttachFileBean>() ;
			imgUri = Images.Media.getContentUri(columnNmae);
			imageSelection = imageSelection();
			// A null projection returns every column and rows come newest _id first; the selection
			// reads like (mime_type=='image/jpeg') OR (mime_type=='image/png'), in set iteration
			// order.
			Cursor cursor = context.getContentResolver().query(imgUri,null,
					imageSelection, null, "_id desc ");
			
			int index_id = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
			int index_title = cursor.getColumnIndex(MediaStore.MediaColumns.TITLE);
			int index_data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
			int index_size = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
			int index_name = cursor.getColumnIndex(Images.Media.DISPLAY_NAME);
			int index_add = cursor.getColumnIndex(Images.Media.DATE_ADDED);
			
			//1.标识符 2.标题 3.绝对路径4.文件大小( 5.添加时间
			while(cursor.moveToNext() && files.size() <= maxCount) {
				 // Zero-size rows are skipped and do not count toward maxCount; the bean gets the
				 // display name, not the title.
				 int id = cursor.getInt(index_id);
                 String title = cursor.getString(index_title);
                 String name = cursor.getString(index_name);
                 String filePath = cursor.getString(index_data);
                 long size = cursor.getLong(index_size);
                 if(size == 0){
                	 continue;
                 }
                 files.add(new ApproveAttachFileBean(id, name,size,filePath, false,false));
            }
			cursor.close();
			
		}catch(Exception e){
			// Any failure, such as a SecurityException without storage permission or a null
			// cursor, ends the scan with a toast and keeps the rows already added.
			Toast.makeText(context, "\ufffd\ubc32\u05f0\ufffd\u6d22\ufffd\ufffd\ufffd\ufffd\u02b9\ufffd\ufffd!", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Builds a document list from the MediaStore files table, excluding the docMimeType types in
	 * the query and then filtering each row by name.
	 */
	private void initDocument(){
		try {
			files = new ArrayList<ApproveAttachFileBean>() ;
			docUri = MediaStore.Files.getContentUri(columnNmae);
			docSelection = docSelection();
			Cursor cursor = context.getContentResolver().query(
					docUri, null, docSelection, null,"_id desc ");
			
			int index_id = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
			int index_title = cursor.getColumnIndex(MediaStore.MediaColumns.TITLE);
			int index_data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
			int index_size = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
			int index_name = cursor.getColumnIndex(Images.Media.DISPLAY_NAME);
			int index_add = cursor.getColumnIndex(Images.Media.DATE_ADDED);
			while (cursor.moveToNext() && files.size() <= maxCount) {
				 int id = cursor.getInt(index_id);
                 String filePath = cursor.getString(index_data);
                 // The title is the last path segment, so /sdcard/a/report.pdf gives report.pdf.
                 String title = filePath.substring(filePath.lastIndexOf("/")+1);
                 long size = cursor.getLong(index_size);
                 String mineType = cursor.getString(cursor.getColumnIndex("mime_type"));
                 Loger.e("mineType", title+" : "+mineType);
                 // Names containing "log" or "config" anywhere are dropped, so catalog.pdf goes as
                 // well as app.log; empty files go too.
                 if(title.toLowerCase().contains("log") || title.toLowerCase().contains("config") 
                		 || size == 0){
                	 continue;
                 }
                 String title_lowerCase = title.toLowerCase();	                 
                 // With no MIME type only spreadsheet suffixes are kept, and continue keeps the
                 // null away from the equals call below.
                 if(mineType == null){
                	 if(title_lowerCase.endsWith("xls") || title_lowerCase.endsWith("xlsx"))
    					 files.add(new ApproveAttachFileBean(id, title,size,filePath, false,false));
                	 continue;
                 }
                 
                 // Suffixes are tested without a dot, so a name like mytxt counts as txt; a row
                 // whose MIME type is application/vnd.ms-works is kept whatever its suffix.
                 if(title_lowerCase.endsWith("txt"))
                	 files.add(new ApproveAttachFileBean(id, title,size,filePath, false,false));
                 
                 else if(title_lowerCase.endsWith("doc") || title_lowerCase.endsWith("docx"))
                	 files.add(new ApproveAttachFileBean(id, title,size,filePath, false,false));
                 
                 else if(title_lowerCase.endsWith("pdf"))
                 	files.add(new ApproveAttachFileBean(id, title,size,filePath, false,false));
                 
                 else if(title_lowerCase.endsWith("zip") || title_lowerCase.endsWith("rar"))
                 	files.add(new ApproveAttachFileBean(id, title,size,filePath, false,false));
                 
                 else if(title_lowerCase.endsWith("ppt") || title_lowerCase.endsWith("pptx"))
                  files.add(new ApproveAttachFileBean(id, title,size,filePath, false,false));
                 else if(mineType.equals("application/vnd.ms-works"))
                	 files.add(new ApproveAttachFileBean(id, title,size,filePath, false,false));
                 else if(title_lowerCase.endsWith("xls") || title_lowerCase.endsWith("xlsx"))
    					 files.add(new ApproveAttachFileBean(id, title,size,filePath, false,false));
			}
			cursor.close();
			
		} catch (Exception e) {
			Toast.makeText(context, "\ufffd\ubc32\u05f0\ufffd\u6d22\ufffd\ufffd\ufffd\ufffd\u02b9\ufffd\ufffd!", Toast.LENGTH_LONG).show();
			 Loger.e("e-Exception", String.valueOf(e.getMessage()));
		}
		
	}
	
	 /**
     * 创建查询文件类型的查询条件
     */
    private String docSelection() {
        StringBuilder selection = new StringBuilder();
        Iterator<String> iter = docMimeType.iterator();
        while (iter.hasNext()) {
            String type = iter.next();
            selection.append("(" + MediaStore.Files.FileColumns.MIME_TYPE + "!='" + type + "') AND ");
        }
        // One inequality per type is joined with AND, then the string is cut after the last ')' to
        // drop the trailing " AND ", giving e.g. (mime_type!='image/png') AND
        // (mime_type!='text/html').
        return  selection.substring(0, selection.lastIndexOf(")") + 1);
    }
	//创建查询图片的查询条件
    private String  imageSelection(){
        StringBuilder selection = new StringBuilder();
        Iterator<String> iter = imageMimeTypesSet.iterator();
        while(iter.hasNext()) {
            String mimeType = iter.next();
            selection.append("(" + MediaStore.Files.FileColumns.MIME_TYPE+"=='"+mimeType+"') OR ");
        }
      // Same trimming as docSelection, here removing the trailing " OR ".
      return selection.substring(0, selection.lastIndexOf(")") + 1);
    }
    
    
    public List<ApproveAttachFileBean> getFiles(){
    	 // Returns the live list, or null when nothing has been loaded.
    	 return this.files;
    }
    
    public List<ApproveAttachFileBean> getScanFiles(){
		// The list is reused and cleared, so a reference taken earlier from getFiles sees the new
		// contents.
		if (files == null) {
			files = new ArrayList<ApproveAttachFileBean>();
		}else{
			files.clear();
		}
		String []paths = context.getResources().getStringArray(R.array.paths);
		if(paths != null){
			for(int i = 0;i < paths.length; i++){
				// Each entry is appended to the storage root as written, so "/Download" becomes
				// the root path plus /Download; the resource array copy is changed in place.
				paths[i] = Environment.getExternalStorageDirectory().getAbsolutePath() + paths[i]; 
			}
		}
		for (String path : paths) {
			File f = new File(path);
			// Missing, unlistable or empty folders are skipped, and only direct children are read,
			// not subfolders.
			if (!f.exists() || f.listFiles() == null || f.listFiles().length <= 0) {
				continue;
			}
			for (File file : f.listFiles()) {
				// ids are 1-based positions, taken just before a possible add, so accepted files
				// get consecutive ids even when others are skipped.
				int id = files.size() + 1;
				String filePath = file.getAbsolutePath();
				String title = file.getName();
				long size = file.length();
				Loger.e("mineType", title + " : " + filePath);
				// Same name and size filter as initDocument, but with no MIME check, no maxCount
				// cap and no vnd.ms-works case.
				if (title.toLowerCase().contains("log")
						|| title.toLowerCase().contains("config")
						|| size == 0) {
					continue;
				}

				String title_lowerCase = title.toLowerCase();
				if (title_lowerCase.endsWith("txt"))
					files.add(new ApproveAttachFileBean(id, title,
							size, filePath, false, false));

				else if (title_lowerCase.endsWith("doc")
						|| title_lowerCase.endsWith("docx"))
					files.add(new ApproveAttachFileBean(id, title,
							size, filePath, false, false));

				else if (title_lowerCase.endsWith("pdf"))
					files.add(new ApproveAttachFileBean(id, title,
							size, filePath, false, false));

				else if (title_lowerCase.endsWith("zip")
						|| title_lowerCase.endsWith("rar"))
					files.add(new ApproveAttachFileBean(id, title,
							size, filePath, false, false));

				else if (title_lowerCase.endsWith("ppt")
						|| title_lowerCase.endsWith("pptx"))
					files.add(new ApproveAttachFileBean(id, title,
								size, filePath, false, false));
				
				else if (title_lowerCase.endsWith("xls")
						|| title_lowerCase.endsWith("xlsx"))
					files.add(new ApproveAttachFileBean(id, title,
							size, filePath, false, false));
			}
		}
    	// The same object as the field, so getFiles returns it too.
    	return files;
    }
}

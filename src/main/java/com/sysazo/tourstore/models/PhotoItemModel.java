/*
 * Photo entry whose status decides which of its two string fields the constructor fills; the
 * no-arg constructor leaves status 0 and both strings null.
 */
package com.sysazo.tourstore.models;

public class PhotoItemModel extends BaseModel
{
    public int photoStatus=0;
    
    public String photoUrl;
    
    public String photoFilePath;
    
    public PhotoItemModel(){}
    
    public PhotoItemModel(int status,String path){
         this.photoStatus = status;
         // 1: 本地文件路径, 2: 网络地址
         switch(status){
         case 1:
             this.photoFilePath = path;
             break;
         case 2:
             this.photoUrl = path;
             break;
         // A status other than 1 or 2 is kept, but the path is dropped.
         default:
             break;
         }
         
    }
    
    
}

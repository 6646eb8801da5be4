/*
 * Converts text to and from GB2312 code strings. ToGbcode percent-encodes with URLEncoder in
 * gb2312, and GetGbcode2hexCodes builds on it: it strips line breaks, sends single-byte characters
 * through BQchange, joins each encoding and drops every '%' so only hex digits remain.
 * GetGbcode2BinCodes feeds that hex to StrUint.hex2bin, and AddConform prefixes a count of the '1'
 * bits. CodeToChinese goes the other way, decoding four hex digits at a time as GB2312 bytes.
 */
package com.pelsara.RemoteController.ghtools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Words2GbCode {
	public static String ToGbcode(String characters) {
		StringBuffer buffer = new StringBuffer();
		String s = null;
		try {
			s = URLEncoder.encode(characters, "gb2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		// On an unsupported charset the method returns null before this point, so callers that
		// concatenate the result would get the text "null".
		buffer.append(s + "");
		return buffer.toString();
	}
	 /**
	  * 得到十六进制的国标码串
	  */
		public static String   GetGbcode2hexCodes(String Strs){
			String codestr ="";
			if(Strs.indexOf("\r\n")!=-1){
				Strs = Strs.replace("\r\n", "");
			}
			if(Strs.indexOf("\n")!=-1){
				Strs = Strs.replace("\n","");
			}
			if(Strs.indexOf("\r")!=-1){
				Strs = Strs.replace("\r","");
			}
			
			// Each character is handled alone so every one yields a fixed two-byte code: a space
			// becomes the GB2312 ideographic space A1A1, and a single-byte character is first
			// widened by BQchange.
			for(int i = 0; i < Strs.length(); i++){
				String subString = Strs.substring(i,i+1);
				if(subString.equals(" ")){
					codestr = codestr + "A1A1";
					}
				else if(subString.getBytes().length ==1){
					subString = BQchange(subString);
					codestr = codestr + Words2GbCode.ToGbcode(subString);
				}else{
					codestr = codestr + Words2GbCode.ToGbcode(subString);
				}
			}
			
			
			// URLEncoder writes each byte as %XX, so removing '%' leaves four hex digits per
			// character.
			if(codestr.indexOf("%")!=-1){
				codestr = codestr.replace("%", "");
			}
			return 	codestr;
		}
		public static String   GetGbcode2BinCodes(String Strs){
			String tmpStr = StrUint.hex2bin(GetGbcode2hexCodes(Strs));
			
			return tmpStr;
		}
		
		/**
		 * "unicode" output starts with a two-byte byte-order mark, so b[2] and b[3] are the high
		 * and low bytes of the character. A character whose high byte is already 0xFF is copied
		 * unchanged; others move to the full-width form, 0xFF00 + low byte - 0x20.
		 */
		public static final String BQchange(String QJstr)  {      
			   String outStr = "";       
			   String Tstr = "";       
			   byte[] b = null;       
			   for (int i = 0; i < QJstr.length(); i++)
			    {          
			     Tstr = QJstr.substring(i, i + 1);      
			     try {				
			    	 b = Tstr.getBytes("unicode");
				 } 
			     catch (UnsupportedEncodingException e) {
					e.printStackTrace();                
				}           
				  // Example: 'A' is 0x0041, so b[2] is 0 and b[3] becomes 0x21, giving 0xFF21, the
				  // full-width 'Ａ'.
				  if (b[2] != -1)
				   {                
				      b[3] = (byte) (b[3] - 32);               
				      b[2] = (byte) 255;
				      try {
				    	  outStr = outStr + new String(b, "unicode");
					  }
				      catch (UnsupportedEncodingException e) {
				    	  e.printStackTrace();
				      }		

				   }
				   else{
					   outStr = outStr + Tstr;
				   }
				    } 
			   return outStr;
	   }
		/**
		 * 为根据国标转换的数据添加sicom校验位
		 */
		public static String  AddConform(String  Bincodes){
			char TempConCode = 0;
			// Counts the '1' characters, so for "1011" the count is 3 and its binary "11" goes
			// through StrUint.Add28bit before the bits.
			for(int i = 0; i < Bincodes.length(); i++){
				if((""+Bincodes.charAt(i)).equals("1")){
					TempConCode ++;
				}
			}
			   String CoformedCodes = StrUint.Add28bit(Integer.toBinaryString(TempConCode))+Bincodes;

			
			return CoformedCodes;
		}
		
		public static String StrToBinstr(String str) {   
	       	 char[] strChar=str.toCharArray();   
	      	 String result="";   
	      	 for(int i=0;i<strChar.length;i++){   
	         		// Digits are not padded, so 'A' (65) gives "1000001" with seven digits, and
	         		// the result cannot be split back at a fixed width.
	         		result +=Integer.toBinaryString(strChar[i])+ "";   
	       	 }   
	       	return result;   
		}
		/**
		 * 将16进制的国标码转换为汉字
		 */
		public static String CodeToChinese(String code){
			 String Chinese = "";  

		     // The input length must be a multiple of four; otherwise substring throws on the last
		     // group.
		     for (int i = 0; i < code.length(); i += 4) 
		     {  
		            byte[] bytes = new byte[2];  
		            String lowCode = code.substring(i, i + 2);  
		            bytes[0] = (byte) Integer.parseInt(lowCode, 16);  
		            String highCode = code.substring(i+2, i + 4);  
		        bytes[1] = (byte) Integer.parseInt(highCode, 16);  
		        try  
		        {  
		              String chara = new String(bytes, "gb2312");  
		              Chinese = Chinese+chara;  
		        } catch (UnsupportedEncodingException e)  
		        {  
		              // If the charset is unsupported, anything decoded so far is discarded and an
		              // empty string is returned.
		              Chinese = "";  
		              e.printStackTrace();  
		              break;  
		        }  
		     }  
		     return Chinese;  
		}
}

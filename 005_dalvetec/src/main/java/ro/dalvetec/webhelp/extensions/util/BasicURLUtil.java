package ro.dalvetec.webhelp.extensions.util;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * URL related utility functions.
 */
public class BasicURLUtil {
	/**
	 * Used only to report failures of the simple canonicalization.
	 */
	private static final Logger logger = LoggerFactory.getLogger(BasicURLUtil.class.getName());

	/**
	 * Transforms a {@link URL} into a canonical {@link File} taking into account
	 * that the platform uses a safe file decoding. The workspace should be able to
	 * discover URLs of files that exist on disk even if it uses a redundant encoding.
	 * 
	 * @param url An URL with the 'file' protocol.
	 * @return A file representing the URL.
	 * 
	 * @throws java.lang.NullPointerException If the caller passes a null url.
	 */
	public static File getCanonicalFileFromFileUrl(URL url) {
	    // Windows uses native canonicalization; Mac and Linux get only the simple dot-segment
	    // removal.
	    return getFileFromFileUrl(url, true, true, false);
	}
	    
    /**
     * Transforms a {@link URL} into a canonical {@link File} taking into account
     * that the platform uses a safe file decoding. The workspace should be able to
     * discover URLs of files that exist on disk even if it uses a redundant encoding.
	 * 
     * @param url An URL with the 'file' protocol.
     * @param avoidNativeCanonicalizationOnMacLinux If <code>true</code> the simplified verion
     * of canonicalization will be used. Useful for big projects with many resources in order 
     * to mak it faster.
     * @return A file representing the URL.
     * 
     * @throws java.lang.NullPointerException If the caller passes a null url.
     */
    public static File getCanonicalFileFromFileUrl(URL url, boolean avoidNativeCanonicalizationOnMacLinux) {
        // Windows always uses native canonicalization here; the flag affects only other platforms.
        return getFileFromFileUrl(url, true, avoidNativeCanonicalizationOnMacLinux, false);
    }

    /**
     * Transforms a URL to an absolute file taking into account
     * that the platform uses a safe file decoding. The workspace should be able to
     * discover URLs of files that exist on disk even if it uses a redundant encoding.
     * 
     * @param url An URL with the 'file' protocol.
     * @return A file representing the URL.
     * 
     * @throws java.lang.NullPointerException If the caller passes a null url.
     */
    public static File getAbsoluteFileFromFileUrl(URL url) {
        // Only makes the path absolute; no links or dot segments are resolved.
        return getFileFromFileUrl(url, false, true, false);
    }

    /** 
     * Transforms a {@link URL} into a {@link File} taking into account
     * that the platform uses a safe file decoding. The workspace should be able to
     * discover URLs of files that exist on disk even if is uses a redundant encoding.
     * 
     * @param url An URL with the 'file' protocol.
     * @param canonical If <code>true</code> we must produce a canonical file path
     * even if it has a higher impact on the overall performance (because it touches
     * the disk more often). 
     * @param avoidNativeCanonicalizationOnMacLinux If <code>true</code> the simplified verion
     * of canonicalization will be used. Useful for big projects with many resources in order 
     * to mak it faster.
     * @param avoidNativeCanonicalizationOnWindows Same as 
     * <code>avoidNativeCanonicalizationOnMacLinux</code>.
     * @return A file representing the URL, or <code>null</code> if the URL does not use the 'file' protocol.
     * @throws java.lang.NullPointerException If the caller passes a null url.
     */
    public static File getFileFromFileUrl(URL url, 
            boolean canonical, 
            boolean avoidNativeCanonicalizationOnMacLinux, 
            boolean avoidNativeCanonicalizationOnWindows) {
        // Returns null for any protocol other than 'file'. A null URL throws before the protocol
        // is read.
        File file = null;
        if (url == null){
            throw new NullPointerException("The URL cannot be null.");
        }
        if("file".equals(url.getProtocol())){
            String host = url.getHost();
            String fileName = url.getFile();
            
            boolean hasHost = host != null && host.length() > 0;
            if(PlatformDetector.isWin32() && hasHost){
                //The host becomes part of a UNC path: //host/path
                fileName = "//"+host+fileName;
            }
            // Percent decoding runs after the host is joined, so it covers the path and any query.
            String path = BasicURLUtil.uncorrect(fileName);
            file = new File(path);
            
            //UNC names are not natively canonicalized
            if (!path.startsWith("\\\\") && !path.startsWith("//")) {
                if(canonical){
                    boolean autoCanonicalization;
                    
                    if(PlatformDetector.isWin32()) {
                        autoCanonicalization = !avoidNativeCanonicalizationOnWindows;
                    } else {
                        autoCanonicalization = !avoidNativeCanonicalizationOnMacLinux;
                    }
 
                    if(autoCanonicalization){
                        try{
                            // If native canonicalization throws, the simple canonicalization below
                            // is used for this call instead.
                            file = file.getCanonicalFile();
                        } catch (IOException e) {
                           //Disable native canonicalization
                            autoCanonicalization = false;
                        }
                    }
                    
                    String absolutePath = file.getAbsolutePath();
                    if(!autoCanonicalization){
                        //Do some simple canonicalization.
                        absolutePath = BasicURLUtil.simpleCanonicalization(absolutePath);
                        file = new File(absolutePath);
                    }
                    
                    // URL.getFile() keeps the query, so "/d/a.html?x=1" arrives here as a path. If
                    // that path does not exist, the part before '?' is tried. A '?' at index 0 is
                    // never treated as a query.
                    int indexOfQuery = absolutePath.indexOf('?');
                    //Continue chck if the truncated URL leads to an existing file
                    if(indexOfQuery > 0 && !file.exists()){
                        try{
                            File fileWithoutQuery = new File(absolutePath.substring(0, indexOfQuery));
                            if (autoCanonicalization) {
                                fileWithoutQuery = fileWithoutQuery.getCanonicalFile();
                            }
                            // On Windows the truncated path is taken even if it does not exist;
                            // elsewhere it is taken only if it exists.
                            if (PlatformDetector.isWin32() || fileWithoutQuery.exists()){
                                file = fileWithoutQuery;
                            }
                        } catch (IOException e) {
                            //Nowhere to go here.
                        }
                    }
                } else {
                    file = file.getAbsoluteFile();
                }
            }  else {
                if(canonical){
                    file = new File(BasicURLUtil.simpleCanonicalization(file.getAbsolutePath()));
                } 
            }

        }
        return file;
    }

    /**
     * Do simple canonicalization of an abosolute path. Removes './' and '../'.
     * @param absolutePath The path to canonicalize. Must be absolute.
     * @return The canonicalized path.
     */
    private static String simpleCanonicalization(String absolutePath) {
        // Makes one pass over the path using File.separatorChar, so on Windows only backslashes
        // count as separators. "/a/./b" becomes "/a/b" and "/a/b/../c" becomes "/a/c". The disk is
        // never read.
        try{
            StringBuilder sb = new StringBuilder(absolutePath.length());
            
            int len = absolutePath.length();
            for(int i =0; i < len; i++) {
                char ch = absolutePath.charAt(i);
                switch(ch) {
                    case '.':{
                        int prevChar = -1;
                        if(i > 0){
                            prevChar = absolutePath.charAt(i - 1);
                        }
                        int nextChar = -1;
                        if(i + 1 < len){
                            nextChar = absolutePath.charAt(i + 1);
                        }
                        int nextNextChar = -1;
                        if(i + 2 < len){
                            nextNextChar = absolutePath.charAt(i + 2);
                        }
                        if(nextChar != -1){
                            if(File.separatorChar == nextChar && File.separatorChar == prevChar ){
                                //Found a /./ we can skip /. appended to sb
                                //Now we have to skip the extra / after the .
                                i = i + 1;
                            } else if(nextChar == '.' && File.separatorChar == prevChar) { 
                                if(nextNextChar != -1){ 
                                    if(nextNextChar == File.separatorChar || nextNextChar == -1){
                                        //found a '/..' we must skip to last '/'
                                        //We skiped in sb all: "/."
                                        i = i + 2;
                                        
                                        // Searching from length - 2 skips the separator appended
                                        // just before "..". With sb "/a/b/" the search finds index
                                        // 2, and sb becomes "/a/". At the root nothing is removed,
                                        // so "/../x" becomes "/x".
                                        int lastSlash = sb.lastIndexOf(File.separator, sb.length() - 2);
                                        if(lastSlash != -1){
                                            sb.delete(lastSlash + 1, sb.length());
                                        }
                                    } else {
                                        // A segment that merely starts with "..", as in "/..x", is
                                        // kept as written.
                                        sb.append(ch);
                                    }
                                } else {
                                    //This is the last two chars => '/..' resolved as '/../' is.
                                    i = i + 1;
                                    int lastSlash = sb.lastIndexOf(File.separator, sb.length() - 2);
                                    if(lastSlash != -1){
                                        sb.delete(lastSlash + 1, sb.length());
                                    }
                                }
                            } else if(nextChar != -1){
                                //We append chars like /.sa
                                sb.append(ch);
                            }
                        } else if(File.separatorChar != prevChar){
                            //A name ending in a dot keeps it; a trailing '/.' is dropped.
                            sb.append(ch);
                        }
                        
                    } break;

                    default: {
                        sb.append(ch);
                    }
                }
            }
            return sb.toString();
        } catch(Exception ex){
            // Any failure returns the input path unchanged instead of propagating.
            logger.error(ex.getMessage(), ex);
            //No way back. Give the user the file anyway.
            return absolutePath;
        }
    }

    /**
     * Decode a encoded url string to it's 
     * original form. All escaped sequences are 
     * unescaped. Supports UTF-8 hex encoding.
     *
     * @param s the string to unescape.
     * @return the unescaped url string.
     */
    public static String uncorrect(String s) {

      // Returns null for null and the same string when there is no '%'. Escapes are read as UTF-8.
      // In "%C3%A9", byte 0xC3 starts a two-byte sequence with sumb 0x03. Then 0xA9 adds six bits:
      // (0x03 << 6) | 0x29 = 0xE9, which is 'é'.
      if(s == null) {
        return null;
      } 

      if(s.indexOf('%') == -1){
          return s;
      }
  
      StringBuilder sbuf = new StringBuilder();
  
      int l = s.length();
      int ch = -1;
      int b = 0, sumb = 0;
      
      boolean applyUTF8dec = false;
      int more = -1;
      for (int i=0; i<l; i++) {
        /* Get next byte b from URL segment s */
        switch (ch = s.charAt(i)) {
          case '%':
            // An escape needs two characters after the '%', which form one byte: "%2F" gives 0x2F.
            if (i + 2 < s.length()) {
                ch = s.charAt(++i);
                int hb = (Character.isDigit ((char) ch) ?
                        ch - '0' :
                        10 + Character.toLowerCase ((char) ch) - 'a') & 0xF;
                ch = s.charAt(++i);
                int lb = (Character.isDigit ((char) ch) ?
                        ch - '0' :
                        10 + Character.toLowerCase ((char) ch) - 'a') & 0xF;
                b = (hb << 4) | lb;
                applyUTF8dec = true;
            } 
            break;
          default:
            b = ch;
            applyUTF8dec = false;
        }
        
        if(applyUTF8dec){
        
            /* Decode byte b as UTF-8, sumb collects incomplete chars */
            if ((b & 0xc0) == 0x80) {       // 10xxxxxx (continuation byte)
                sumb = (sumb << 6) | (b & 0x3f);      // Add 6 bits to sumb
                if (--more == 0) sbuf.append((char) sumb); // Add char to sbuf
            } else if ((b & 0x80) == 0x00) {  // 0xxxxxxx (yields 7 bits)
                sbuf.append((char) b);                // Store in sbuf
            } else if ((b & 0xe0) == 0xc0) {  // 110xxxxx (yields 5 bits)
                sumb = b & 0x1f;
                more = 1;                             // Expect 1 more byte
            } else if ((b & 0xf0) == 0xe0) {  // 1110xxxx (yields 4 bits)
                sumb = b & 0x0f;
                more = 2;                             // Expect 2 more bytes
            } else if ((b & 0xf8) == 0xf0) {  // 11110xxx (yields 3 bits)
                sumb = b & 0x07;
                more = 3;                             // Expect 3 more bytes
            } else if ((b & 0xfc) == 0xf8) {  // 111110xx (yields 2 bits)
                sumb = b & 0x03;
                more = 4;                             // Expect 4 more bytes
            } else {                          // 1111110x (yields 1 bit)
                sumb = b & 0x01;
                more = 5;                             // Expect 5 more bytes
            }
        } else {
          // Unescaped characters are copied as they are. Any pending multi-byte sequence is
          // dropped, because more then never reaches zero.
          sbuf.append(s.charAt(i));
          more = -1;
        }

      }
      return sbuf.toString();
    }
    
    /**
     * Split a user domain in it's constitute parts.
     * If the SAMBA domain is ommited, it is put as empty strings.
     *
     * @param userWithDomain the domain + user.
     * @return The user + domain results in order from 0,1.
     */
    public static String [] splitUserAndDomain(String userWithDomain){
        String [] userDomain = new String[2];
       
        userDomain[0] = userWithDomain;
        userDomain[1] = "";
               
        int slashIndex = userWithDomain.indexOf('\\');
        if(slashIndex == -1){
            slashIndex = userWithDomain.indexOf('/');
        }
        
        if(slashIndex != -1){
            userDomain[1] = userWithDomain.substring(0, slashIndex);
            if(slashIndex < userWithDomain.length() - 1){
                userDomain[0] = userWithDomain.substring(slashIndex + 1);
            } else {
                userDomain[0] = "";
            }
        }
        
        return userDomain;
    }
   
    
    /**
     * Remove password information ofa message (probably containing an URL). 
     * Looks for pattern 'username:password@'.
     *
     * @param message
     * The message from which we remove the password
     * @return The value of parameter <code>message</code> in which any 
     * password found is replaced with a string of stars if it was 
     * mached using the pattern.
     */
    public static String filterPasswords(String message){
        //The user name is matched by [^\:\/\@]*? and the password by [^\:\/]*?
        final String regexp = "://([^\\:\\/\\@]*?):([^\\:\\/]*?)@";  
        
        if(message == null){
            return null;
        } else if(message.indexOf("@") != -1){
            return message.replaceAll(regexp, "://$1:******@");
        } 
        return message;
    }
    
    /**
     * Verify if an URI value starts with a special scheme.
     * 
     * @param uriValue The URI.
     * @return <code>true</code> if it starts with one of the known special schemes. <code>false</code> otherwise.
     */
    public static boolean hasSpecialURIScheme(String uriValue){
        // This is a case-sensitive prefix test, so "MAILTO:" does not match. Null gives false.
        if(uriValue != null) {
            for(int i = 0; i < URI_SCHEMES.length; i++){
                if(uriValue.startsWith(URI_SCHEMES[i])){
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Known special URI scheme prefixes.
     */
    private static final String[] URI_SCHEMES = new String[]{
        "aaa://",
        "aaas://",
        "acap://",
        "cap://",
        "cid:",
        "crid://",
        "data:",
        "dav:",
        "dict://",
        "dns://",
        "fax:",
        "go://",
        "gopher://",
        "h323:",
        "icap://",
        "im:",
        "imap://",
        "info:",
        "ipp://",
        "iris:",
        "iris.beep:",
        "iris.xpc:",
        "iris.xpcs:",
        "iris.lwz:",
        "javascript:",
        "ldap://",
        "mailto:",
        "mid:",
        "modem:",
        "msrp://",
        "msrps://",
        "mtqp://"
    };
    
    /**
     * Returns a canonical file. Platform specific.
     * On Windows it uses native implementation. On Linux and OSX it does some simple canonization.
     * 
     * @param file The file to be transformed into a canonical file.
     * 
     * @return The file.
     */

    public static File getCanonicalFile(File file){
        // Never strips a query part, unlike the URL variants. Native canonicalization runs only on
        // Windows. Elsewhere, or when native fails, only dot segments are removed and links are
        // not resolved.
        boolean autoCanonicalization = PlatformDetector.isWin32();

        if(autoCanonicalization){
            try{
                file = file.getCanonicalFile();
            } catch (IOException e) {
               //Disable native canonicalization
                autoCanonicalization = false;
            }
        }
        
        if(!autoCanonicalization){
            //Do some simple canonicalization.
            String absolutePath = file.getAbsolutePath();
            absolutePath = BasicURLUtil.simpleCanonicalization(absolutePath);
            file = new File(absolutePath);
        } 

    	return file;
    }
}

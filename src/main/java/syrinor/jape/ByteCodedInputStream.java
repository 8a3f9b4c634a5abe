/*
 * Reads big-endian integers of one to four bytes, fixed-length strings and whole byte blocks from
 * a wrapped InputStream, turning a premature end of stream into an EOFException. The integer
 * readers and string all pull their bytes through unsigned1 or the read methods, in order, with no
 * buffering here.
 */
package syrinor.jape;

public final class ByteCodedInputStream  {

   static public final String VERSION_ID 
      = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/jape/ByteCodedInputStream.java,v $ $revision$ $Date: 1998/11/02 15:55:22 $ Copyright 1998, Jo Example, Exampleton.";

   java.io.InputStream is;  

   public ByteCodedInputStream(java.io.InputStream is) throws java.io.IOException {
       this.is = is; 
   }
   
   final public void close() throws java.io.IOException {
       is.close();
   }

   final public int read() throws java.io.IOException {
       return unsigned1();
   }

   final public void read(byte[] dest) 
   throws java.io.IOException {
       read(dest,0,dest.length);
   }

   /**
    * Loops because InputStream.read may return fewer bytes than asked, and stops once off reaches
    * off+len; with len zero the read returns 0 and the loop returns at once.
    */
   final public void read(byte[] dest, int off, int len) 
   throws java.io.IOException {
       int limit = off+len;
       while ( true ) {
             int count = is.read(dest,off,limit-off);
             if ( count==-1 ) throw new java.io.EOFException();
             else {
                off += count;
                if ( off==limit ) return;
             }
       }
   }

   /**
    * The first byte is cast to byte so its sign fills the high bits, and later bytes are ORed in
    * unsigned. Example: bytes FF FE give -1, then (-1<<8)|0xFE = -2.
    */
   final public int signed(int nbytes) throws java.io.IOException {
       int result; 
           result = (byte)unsigned1();
       while  ( --nbytes!=0 ) {
           result = (result<<8) | unsigned1();
       }
       return result;
   }

   final public int signed1() throws java.io.IOException {
       return (byte)unsigned1();
   }

   final public int signed2() throws java.io.IOException {
       return signed(2);
   }

   final public int signed3() throws java.io.IOException {
       return signed(3);
   }

   final public int signed4() throws java.io.IOException {
       return signed(4);
   }

   /**
    * InputStream.skip may skip fewer bytes than asked; a return of 0 is taken as end of stream and
    * throws EOFException.
    */
   final public void skip(long n) throws java.io.IOException {
       do {
          long skipped = is.skip(n);
          if ( skipped==0 ) break;
          n -= skipped;
       } while ( n!=0 );
       if ( n!=0 ) throw new java.io.EOFException();
   }

   final public String string(int len) throws java.io.IOException {
       byte[] buffer = new byte[len];
       read(buffer);
       // new String(byte[],int,int) decodes with the platform's default charset.
       return new String(buffer,0,len);
   }

   /**
    * With four bytes the result can be negative when the first byte is 0x80 or more, since an int
    * holds only 32 bits.
    */
   final public int unsigned(int nbytes) throws java.io.IOException {
       int result;
           result = unsigned1();
       while  ( --nbytes!=0 ) {
           result = (result<<8)|unsigned1();
       }
       return result;
   }

   final public int unsigned1() 
   throws java.io.IOException {
       int result = is.read();
       if ( result==-1 ) throw new java.io.EOFException();
       else return result;
   }

   final public int unsigned2() 
   throws java.io.IOException {
       int result = unsigned1();
           result = (result<<8)|unsigned1();
       return result;
   }

   final public int unsigned3() 
   throws java.io.IOException {
       int result = unsigned1();
           result = (result<<8)|unsigned1();
           result = (result<<8)|unsigned1();
       return result;
   }

   final public int unsigned4() 
   throws java.io.IOException {
       int result =  unsigned1();
           result = (result<<8)|unsigned1();
           result = (result<<8)|unsigned1();
           result = (result<<8)|unsigned1();
       return result;
   }
}

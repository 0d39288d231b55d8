/*
 * Computes the lowercase hexadecimal MD5 digest of a string's bytes in the platform default
 * charset, returning an empty string if MD5 is unavailable.
 */
package com.welberix.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Algorithm {
    public static String md5(String res){
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(res.getBytes());
            byte [] bytes = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes){
                String s = Integer.toHexString(b & 0xff);
                // Pads one-digit values, so byte 0x0a becomes "0a" and every digest is 32
                // characters.
                while (s.length() <2){
                    s = "0" + s;
                }
                sb.append(s);
            }
            return  sb.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}

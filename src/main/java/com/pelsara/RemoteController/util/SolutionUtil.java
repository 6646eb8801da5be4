/*
 * Builds Sender objects from code text, choosing between timing strings and hex byte tables, and
 * builds arc senders from a hex list. It is used through a single lazily created instance.
 */
package com.pelsara.RemoteController.util;

import lordefen.player.RaySender;
import lordefen.uinit.arc_class;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SolutionUtil {
    private static SolutionUtil instance;
    private final static String LOGGERTAG = "NOVA";

    private SolutionUtil() {

    }

    public static SolutionUtil getInstance() {
        if (instance == null) {
            instance = new SolutionUtil();
        }
        return instance;
    }

    public Sender getSender(String byteString) {
        Sender sender = new Sender();
        sender.setRaySender(new RaySender(null, true));

        // Both digit runs may be empty, so any text containing "0x" matches.
        String regEx = "\\d*0x\\d*";
        Pattern p = Pattern.compile(regEx);

        // Null or empty input yields a sender that has a RaySender but no code.
        if (byteString != null && !(byteString.equals(""))) {
            Matcher m = p.matcher(byteString);
            boolean rs = m.find();
            // Text without 0x is taken as comma-separated timing strings; otherwise it is parsed
            // as hex bytes.
            if (!rs) {

                sender.setCode(byteString, !rs);
            } else {
                byte b[] = StringsToBytes(byteString);
                sender.setByteCode(b);
            }
        }
        return sender;
    }

    /**
     * 根据字符串 0x01,0x02得到arc表
     * @param byteString
     * @return
     */
    public Sender getArcSender(String byteString) {
        byte[] arcyte = StringsToBytes(byteString);

        arc_class.arc_keys_class arc = new arc_class.arc_keys_class(arcyte);
        Sender sender = new Sender();
        sender.setRaySender(new RaySender(arc, true));
        sender.setArc(arc);
        return sender;
    }


    private byte[] StringsToBytes(String byteString) {

        // Each comma-separated item drops its 0x and is read as hex, then cast to byte, so 0xFF
        // becomes -1; an item that is not hex throws NumberFormatException.
        String s[] = byteString.split(",");
        byte[] b = new byte[s.length];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(
                    s[i].replace("0x", "").trim(), 16);
        }
        return b;
    }

}

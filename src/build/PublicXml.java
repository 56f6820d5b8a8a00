/*
 * Scans R.java with one regex in source order: a class header sets the current type, and each
 * later hex int field becomes a public entry of that type. The XML is built in memory and written
 * once the scan ends.
 */
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Build step, run as a source file before aapt: writes values/public.xml from R.java, pinning each
 * field of R at R's number under the type of its inner class, and declaring each of R's view ids.
 * Usage: java PublicXml.java R.java public.xml
 */
public class PublicXml {
    public static void main(String[] args) throws Exception {
        // Group 1 captures a class name, while groups 2 and 3 capture a field name and its hex
        // value; for example, int a = 0x1; yields name a and id 0x1.
        Matcher m = Pattern.compile("class (\\w+) \\{|int (\\w+)\\s*=\\s*(0x\\p{XDigit}+);")
                .matcher(Files.readString(Path.of(args[0])));
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        String type = null;
        while (m.find()) {
            if (m.group(1) != null) {
                type = m.group(1);
                continue;
            }
            // Ids also get an item declaration, so each id is both defined and given its number.
            if (type.equals("id")) {
                out.append("    <item type=\"id\" name=\"").append(m.group(2)).append("\"/>\n");
            }
            out.append("    <public type=\"").append(type).append("\" name=\"").append(m.group(2))
                    .append("\" id=\"").append(m.group(3)).append("\"/>\n");
        }
        Files.writeString(Path.of(args[1]), out.append("</resources>\n"));
    }
}

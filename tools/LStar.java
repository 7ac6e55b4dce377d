import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Run by the build (java tools/LStar.java APP_R_JAVA): aapt links against an API 29 framework, which has no
 * android:lStar, so the build drops that attribute from the AARs' styleables; androidx.core still reads
 * R.styleable.ColorStateListItem_android_lStar. This puts the attribute (0x01010647 from API 31 on) back into the
 * ColorStateListItem array in id order and moves the indexes after it.
 */
public class LStar {
    public static void main(String[] args) throws IOException {
        Path file = Path.of(args[0]);
        String text = Files.readString(file);
        if (text.contains("ColorStateListItem_android_lStar")) {
            return;
        }
        Matcher array = Pattern.compile("(public static final int\\[\\] ColorStateListItem = \\{)([^}]*)(\\};)").matcher(text);
        if (!array.find()) {
            return;
        }
        List<String> ids = new ArrayList<>();
        for (String id : array.group(2).trim().split(",\\s*")) {
            ids.add(id.trim());
        }
        int at = 0;
        while (at < ids.size() && Long.decode(ids.get(at)) < 0x01010647L) {
            at++;
        }
        ids.add(at, "0x01010647");
        text = text.substring(0, array.start(2)) + "\n            " + String.join(", ", ids) + "\n        " + text.substring(array.end(2));
        Matcher index = Pattern.compile("public static final int ColorStateListItem_(\\w+) = (\\d+);").matcher(text);
        StringBuilder out = new StringBuilder();
        while (index.find()) {
            int i = Integer.parseInt(index.group(2));
            index.appendReplacement(out, "public static final int ColorStateListItem_" + index.group(1) + " = " + (i >= at ? i + 1 : i) + ";");
        }
        index.appendTail(out);
        text = out.toString().replace("public static final int[] ColorStateListItem = {",
                "public static final int ColorStateListItem_android_lStar = " + at + ";\n        public static final int[] ColorStateListItem = {");
        Files.writeString(file, text);
    }
}

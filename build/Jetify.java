/*
 * Rewrites compiled class files in place so that references to old support-library names point to
 * their androidx or material names. main walks each directory given and passes every .class file
 * to rewrite. rewrite copies the header and the constant pool entry by entry, sends each UTF-8
 * entry through map, and copies every other entry byte for byte. Entry count and order stay the
 * same, so every index used later in the class stays valid and the rest of the file is copied as
 * is. A file in which no string changes is not written.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * What Jetifier does for an Android build: rewrites the old support-library class names in compiled classes to their
 * androidx names (constant pool only). Usage: java Jetify.java DIR... (every .class file under the dirs).
 */
public class Jetify {
    /**
     * Pairs of (old, new) substrings that map applies in order to the whole string. Order matters:
     * the ViewPager entry must come before the broader android/support/v4/view/ prefix, or
     * android/support/v4/view/ViewPager would become androidx/core/view/ViewPager. The entries use
     * the internal slash form, so they also match inside descriptors such as
     * Landroid/support/v4/view/ViewPager;.
     */
    static final String[][] MAP = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        for (String dir : args) {
            List<Path> files;
            // Try-with-resources closes the walk stream before any file is written, and collecting
            // the paths first means no write happens while the tree is still being walked.
            try (Stream<Path> s = Files.walk(Paths.get(dir))) {
                files = s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path p : files) {
                byte[] in = Files.readAllBytes(p);
                byte[] out = rewrite(in);
                // A null result means no string changed, so an unchanged file keeps its bytes and
                // its modification time.
                if (out != null) Files.write(p, out);
            }
        }
    }

    /**
     * Parses the class file only up to the end of the constant pool and returns the new bytes, or
     * null if no UTF-8 entry changed. An unknown tag throws IOException, which ends main's run;
     * files rewritten before it stay rewritten.
     */
    static byte[] rewrite(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(bytes));
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        // Copies the magic number, then the minor and major version, four bytes each, unchanged.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        // constant_pool_count is one more than the number of slots, because valid indices run from
        // 1 to count-1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            int size;
            switch (tag) {
                case 1:
                    byte[] raw = new byte[in.readUnsignedShort()];
                    in.readFully(raw);
                    // ISO-8859-1 maps each byte to one char and back, so the entry's
                    // modified-UTF-8 bytes survive the round trip exactly, and the ASCII patterns
                    // in MAP match the same bytes either way.
                    String s = new String(raw, StandardCharsets.ISO_8859_1);
                    String t = map(s);
                    changed |= !t.equals(s);
                    byte[] b = t.getBytes(StandardCharsets.ISO_8859_1);
                    // The length prefix is recomputed because a replacement changes the length.
                    // For example, android/support/annotation/ (27 chars) becomes
                    // androidx/annotation/ (20 chars), which shortens the entry by 7.
                    out.writeShort(b.length);
                    out.write(b);
                    continue;
                // Long and double (tags 5 and 6) hold 8 bytes and take two pool slots, so the
                // extra i++ skips the unusable slot after them.
                case 5: case 6: size = 8; i++; break;
                // Per the class-file format these entries are 4 bytes: integer, float, the three
                // member refs, name-and-type, dynamic and invokedynamic. Method handle (15) is 3
                // bytes; class, string, method type, module and package are 2.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: size = 4; break;
                case 15: size = 3; break;
                case 7: case 8: case 16: case 19: case 20: size = 2; break;
                default: throw new IOException("constant tag " + tag);
            }
            byte[] rest = new byte[size];
            in.readFully(rest);
            out.write(rest);
        }
        if (!changed) return null;
        // Everything after the pool refers to pool entries only by index, and those indices are
        // unchanged, so the remainder is copied verbatim.
        in.transferTo(out);
        return buf.toByteArray();
    }

    /**
     * A string without android/support/ is returned untouched; otherwise every pair is replaced in
     * turn. For example, Landroid/support/v4/content/ContextCompat; becomes
     * Landroidx/core/content/ContextCompat;.
     */
    static String map(String s) {
        if (!s.contains("android/support/")) return s;
        for (String[] m : MAP) s = s.replace(m[0], m[1]);
        return s;
    }
}

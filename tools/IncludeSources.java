import java.io.IOException;
import java.nio.file.*;
import java.util.*;

/**
 * Lays the sources that the build compiles into out=: every file under src= except those listed in excludes=
 * (one path a line, relative to the project, '#' starts a comment). Each file is a symbolic link to its source.
 * Run by exec-maven-plugin as a JDK single-file program: java tools/IncludeSources.java src=... out=... excludes=...
 */
public class IncludeSources {
  public static void main(String[] argv) throws IOException {
    Map<String, String> a = new HashMap<>();
    for (String s : argv) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
    Path base = Paths.get(a.get("base")).toAbsolutePath(), src = base.resolve(a.get("src")), out = Paths.get(a.get("out"));
    Set<Path> excluded = new HashSet<>();
    Path list = base.resolve(a.get("excludes"));
    if (Files.exists(list)) for (String line : Files.readAllLines(list)) {
      line = line.replaceAll("#.*", "").trim();
      if (!line.isEmpty()) excluded.add(base.resolve(line).normalize());
    }
    if (Files.exists(out)) try (var w = Files.walk(out)) {
      for (Path p : w.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
    }
    int n = 0;
    try (var w = Files.walk(src)) {
      for (Path p : w.filter(Files::isRegularFile).toList()) {
        if (excluded.contains(p.normalize())) continue;
        Path link = out.resolve(src.relativize(p));
        Files.createDirectories(link.getParent());
        Files.createSymbolicLink(link, p);
        n++;
      }
    }
    System.out.println("[IncludeSources] " + n + " files compiled, " + excluded.size() + " left out");
  }
}

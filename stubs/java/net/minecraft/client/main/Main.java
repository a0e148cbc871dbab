// Stand-in for Minecraft's client main: starts the stand-in game with the mod and feeds it commands from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.locale.Language;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

public final class Main {
    private Main() {
    }

    /**
     * Options: --gameDir DIR (default run), --mod CLASS (default the @Mod class beside META-INF/mods.toml).
     */
    public static void main(String[] args) throws Exception {
        // The default here is run, while Minecraft's own main defaults the game folder to the
        // current one.
        Path gameDir = Path.of("run");
        String modClass = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--gameDir")) {
                gameDir = Path.of(args[i + 1]);
            } else if (args[i].equals("--mod")) {
                modClass = args[i + 1];
            }
        }
        Minecraft minecraft = start(gameDir, modClass);
        var in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.strip().equals("quit"); ) {
            if (!line.isBlank()) {
                System.out.println(run(minecraft, line));
            }
        }
    }

    public static Minecraft start(Path gameDir, String modClass) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        var minecraft = new Minecraft(gameDir);
        // Only one mod class is loaded and constructed here, while Forge loads every mod it finds.
        Class<?> mod = modClass != null ? Class.forName(modClass) : findMod();
        // Only the English files of these two namespaces are read, while Minecraft also loads the
        // chosen language.
        Language.load("minecraft");
        Language.load(mod.getAnnotation(Mod.class).value());
        mod.getConstructor().newInstance();
        return minecraft;
    }

    private static Class<?> findMod() throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path root = Path.of(url.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                    Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, loader);
                    if (type.isAnnotationPresent(Mod.class)) {
                        return type;
                    }
                }
            }
        }
        throw new IllegalStateException("No @Mod class beside a META-INF/mods.toml");
    }

    /**
     * Runs one command and answers with the open screen's title, or "-" when none is open; "text" puts
     * the frame's lines before it.
     */
    public static String run(Minecraft minecraft, String line) throws IOException {
        List<String> words = List.of(line.strip().split("\\s+"));
        int modifiers = (words.contains("shift") ? GLFW.GLFW_MOD_SHIFT : 0)
                | (words.contains("ctrl") ? GLFW.GLFW_MOD_CONTROL : 0) | (words.contains("alt") ? GLFW.GLFW_MOD_ALT : 0);
        String answer = "";
        switch (words.get(0)) {
            case "config" -> {
                var factory = ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class);
                if (factory == null) {
                    return "the mod has no config screen";
                }
                minecraft.gui.setScreen(factory.screenFunction().apply(minecraft, minecraft.screen));
            }
            case "move" -> minecraft.mouseMoved(number(words, 1), number(words, 2));
            case "click" -> minecraft.click(number(words, 1), number(words, 2),
                    words.contains("right") ? GLFW.GLFW_MOUSE_BUTTON_RIGHT
                            : words.contains("middle") ? GLFW.GLFW_MOUSE_BUTTON_MIDDLE : GLFW.GLFW_MOUSE_BUTTON_LEFT,
                    modifiers);
            case "scroll" -> minecraft.scroll(number(words, 1), number(words, 2), number(words, 3));
            case "key" -> {
                minecraft.press(words.get(1), modifiers);
                minecraft.release(words.get(1), modifiers);
            }
            case "press" -> minecraft.press(words.get(1), modifiers);
            case "release" -> minecraft.release(words.get(1), modifiers);
            case "type" -> line.strip().substring("type".length()).stripLeading().codePoints().forEach(minecraft::type);
            case "shot" -> ImageIO.write(minecraft.frame(2).image(), "png", new File(words.get(1)));
            case "text" -> answer = String.join("\n", minecraft.frame(1).texts()) + "\n";
            default -> {
                return "unknown command: " + words.get(0);
            }
        }
        Screen screen = minecraft.screen;
        return answer + (screen == null ? "-" : screen.getTitle().getString());
    }

    private static double number(List<String> words, int index) {
        return Double.parseDouble(words.get(index));
    }
}

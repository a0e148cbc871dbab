// Stand-in for Minecraft's MutableComponent: a Component with appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    /**
     * Unlike Minecraft, "%%" is not read as a single percent sign here.
     */
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?s");

    private final String text;
    private final String key;
    private final String fallback;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, String fallback, Object[] args) {
        this.text = text;
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    /**
     * A key is looked up in the loaded English strings, then the fallback, then shown as it is;
     * "%s" takes the next argument and "%2$s" the second.
     */
    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        if (text != null) {
            out.append(text);
        } else {
            String pattern = Language.get(key, fallback == null ? key : fallback);
            Matcher matcher = ARGUMENT.matcher(pattern);
            int next = 0;
            while (matcher.find()) {
                int index = matcher.group(1) == null ? next++ : Integer.parseInt(matcher.group(1)) - 1;
                Object arg = index < args.length ? args[index] : "";
                matcher.appendReplacement(out, Matcher.quoteReplacement(
                        arg instanceof Component component ? component.getString() : String.valueOf(arg)));
            }
            matcher.appendTail(out);
        }
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, key, fallback, args);
        copy.siblings.addAll(siblings);
        return copy;
    }

    /**
     * The stand-in draws all text in the colour of the call that draws it.
     */
    public MutableComponent withColor(int color) {
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }
}

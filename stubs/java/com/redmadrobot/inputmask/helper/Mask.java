// Stand-in for the library com.redmadrobot:inputmask 3.x (Mask), which no registry here serves.
package com.redmadrobot.inputmask.helper;

import com.redmadrobot.inputmask.model.CaretString;

import java.util.ArrayList;
import java.util.List;

/**
 * Formats text with an input-mask format.
 *
 * <p>Format notation: characters inside square brackets are value slots: {@code 0} a digit,
 * {@code 9} an optional digit, {@code A} a letter, {@code a} an optional letter, {@code _} a letter
 * or digit, {@code -} an optional letter or digit. Characters inside curly braces are fixed
 * characters: they are written into the text and are part of the extracted value. Any other
 * character is a free literal: it is written into the text but is not part of the extracted
 * value. A backslash makes the next character a literal.
 *
 * <p>Applying the mask walks the format and the input together. A value slot takes the next
 * input character if it fits; a mandatory slot drops input characters that do not fit, an
 * optional slot is skipped. A literal is written, and consumes the next input character when it
 * is the same character. With autocomplete and the caret at the end, literals that follow the
 * last input character are written as well.
 */
public class Mask {

    private static final int FREE = 0;
    private static final int FIXED = 1;
    private static final int VALUE = 2;

    private static final class Element {
        final int kind;
        final char character;
        final boolean optional;

        Element(int kind, char character, boolean optional) {
            this.kind = kind;
            this.character = character;
            this.optional = optional;
        }

        boolean accepts(char c) {
            switch (character) {
                case '0':
                case '9':
                    return Character.isDigit(c);
                case 'A':
                case 'a':
                    return Character.isLetter(c);
                case '_':
                case '-':
                    return Character.isLetterOrDigit(c);
                default:
                    return false;
            }
        }
    }

    private final List<Element> elements;

    public Mask(String format) {
        this.elements = compile(format);
    }

    private static List<Element> compile(String format) {
        List<Element> result = new ArrayList<>();
        boolean inValue = false;
        boolean inFixed = false;
        boolean escaped = false;
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            if (escaped) {
                result.add(new Element(inFixed ? FIXED : FREE, c, false));
                escaped = false;
                continue;
            }
            if (c == '\\') {
                escaped = true;
                continue;
            }
            if (inValue) {
                if (c == ']') {
                    inValue = false;
                } else if (c == '0' || c == 'A' || c == '_') {
                    result.add(new Element(VALUE, c, false));
                } else if (c == '9' || c == 'a' || c == '-') {
                    result.add(new Element(VALUE, c, true));
                } else {
                    throw new IllegalArgumentException(
                            "Unknown value character '" + c + "' in mask format: " + format);
                }
                continue;
            }
            if (inFixed) {
                if (c == '}') {
                    inFixed = false;
                } else {
                    result.add(new Element(FIXED, c, false));
                }
                continue;
            }
            if (c == '[') {
                inValue = true;
            } else if (c == '{') {
                inFixed = true;
            } else {
                result.add(new Element(FREE, c, false));
            }
        }
        if (inValue || inFixed) {
            throw new IllegalArgumentException("Unclosed block in mask format: " + format);
        }
        return result;
    }

    /** Formats {@code text}; see the class comment for the rules. */
    public Result apply(CaretString text, boolean autocomplete) {
        String input = text.getString();
        int caretIn = Math.max(0, Math.min(text.getCaretPosition(), input.length()));
        boolean caretAtEnd = caretIn >= input.length();

        StringBuilder formatted = new StringBuilder();
        StringBuilder extracted = new StringBuilder();
        int caretOut = -1;
        int in = 0;
        int state = 0;

        while (state < elements.size()) {
            if (caretOut < 0 && in >= caretIn && !caretAtEnd) {
                caretOut = formatted.length();
            }
            Element element = elements.get(state);
            if (in >= input.length()) {
                // Input is used up: only literals may still be written, and only when completing.
                if (autocomplete && caretAtEnd && element.kind != VALUE) {
                    formatted.append(element.character);
                    if (element.kind == FIXED) {
                        extracted.append(element.character);
                    }
                    state++;
                    continue;
                }
                break;
            }
            char c = input.charAt(in);
            if (element.kind == VALUE) {
                if (element.accepts(c)) {
                    formatted.append(c);
                    extracted.append(c);
                    in++;
                    state++;
                } else if (element.optional) {
                    state++;
                } else {
                    // A character that fits no slot is dropped.
                    in++;
                }
            } else {
                formatted.append(element.character);
                if (element.kind == FIXED) {
                    extracted.append(element.character);
                }
                if (c == element.character) {
                    in++;
                }
                state++;
            }
        }
        if (caretOut < 0) {
            caretOut = formatted.length();
        }

        boolean complete = true;
        for (int i = state; i < elements.size(); i++) {
            Element element = elements.get(i);
            if (element.kind == VALUE && !element.optional) {
                complete = false;
                break;
            }
        }
        return new Result(new CaretString(formatted.toString(), caretOut), extracted.toString(), complete);
    }

    /** Obfuscated name of {@link #apply(CaretString, boolean)}. */
    public Result b(CaretString text, boolean autocomplete) {
        return apply(text, autocomplete);
    }

    /** The formatted text with its caret, the extracted value, and whether the mask is filled. */
    public static final class Result {
        /**
         * The library's result also carries an affinity value, which is used to pick among several
         * formats; this one has none.
         */
        private final CaretString formattedText;
        private final String extractedValue;
        private final boolean complete;

        Result(CaretString formattedText, String extractedValue, boolean complete) {
            this.formattedText = formattedText;
            this.extractedValue = extractedValue;
            this.complete = complete;
        }

        public CaretString getFormattedText() {
            return formattedText;
        }

        /** Obfuscated name of {@link #getFormattedText()}. */
        public CaretString d() {
            return formattedText;
        }

        public String getExtractedValue() {
            return extractedValue;
        }

        public boolean getComplete() {
            return complete;
        }
    }
}

/*
 * Adds strikethrough for del tags and a fixed text size for size tags when Android's Html parser
 * passes it custom tags. On each opening tag it pushes the output's current length onto a stack;
 * on the closing tag it pops that offset and spans the text written since. Size tags also push
 * their value attribute, read by reflection from the parser's internal fields, onto a second
 * stack. Both stacks are created lazily and shared by nested tags, so tags must close in reverse
 * order of opening.
 */
package com.callebex.zhihuijiayou.ui.html;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Stack;

import org.xml.sax.XMLReader;

/**
 * Html 文字样式标签支持.
 */

public class StyleTagHandler implements Html.TagHandler {
    /**
     * Filled only by size tags, in step with their offsets in startOffsets; an entry is null when
     * the attribute could not be read.
     */
    private Stack<String> sizeValues;
    private Stack<Integer> startOffsets;

    @Override public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (opening) {
            openTag(tag, output, xmlReader);
        } else {
            closeTag(tag, output);
        }
    }

    private void closeTag(String tag, Editable output) {
        if (tag.equalsIgnoreCase("del")) {
            applyStrikethrough(output);
        } else if (tag.equalsIgnoreCase("size")) {
            applyAbsoluteSize(output);
        }
    }

    private void openTag(String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("del")) {
            pushStart(output);
        } else if (tag.equalsIgnoreCase("size")) {
            pushSizeStart(output, xmlReader);
        }
    }

    private void pushStart(Editable output) {
        if (startOffsets == null) {
            startOffsets = new Stack<>();
        }
        startOffsets.push(output.length());
    }

    private void pushSizeStart(Editable output, XMLReader xmlReader) {
        if (startOffsets == null) {
            startOffsets = new Stack<>();
        }
        startOffsets.push(output.length());
        if (sizeValues == null) {
            sizeValues = new Stack<>();
        }
        sizeValues.push(readAttribute(xmlReader, "value"));
    }

    private void applyStrikethrough(Editable output) {
        // The span runs from where the tag opened to the current end, covering exactly the text
        // between the tags; EXCLUSIVE_EXCLUSIVE keeps it from spreading over text appended later.
        output.setSpan(new StrikethroughSpan(), startOffsets.pop(), output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void applyAbsoluteSize(Editable output) {
        // A null value makes parseInt throw, which is caught, so no span is set; its start offset
        // has already been popped by then.
        if (!isEmpty(sizeValues)) {
            try {
                int start = startOffsets.pop();
                int size = Integer.parseInt(sizeValues.pop());
                output.setSpan(new AbsoluteSizeSpan(size), start, output.length(),
                               Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    private String readAttribute(XMLReader xmlReader, String attributeName) {
        try {
            // Walks the parser's private element, its attribute list and that list's flat data
            // array; if those fields differ, this throws, and the method returns null.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(atts);

            // Attributes sit in data five strings apart, with the name compared at offset 1 and
            // the value at offset 4, so the second attribute (i = 1) uses data[6] and data[9].
            for (int i = 0; i < len; i++) {
                // 这里就不判断uri了
                if (attributeName.equals(data[i * 5 + 1])) {
                    return data[i * 5 + 4];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

/*
 * Renders a complete bar chart onto an AWT image: background, an optional flat or 3D grid and
 * axis, header and bar labels, Y-axis ticks on one or both sides, a legend, stacked bars,
 * horizontal marker lines, image patches and free labels. svbarchart paints these layers in a
 * fixed order, so later layers cover earlier ones, and svbarchart2 can then add value boxes to the
 * same image. Every drawing helper paints through the static Graphics field that the two entry
 * routines take from the image. The loop counters, bar geometry and polygon arrays are static too,
 * so all calls share them. Layout comes from scaleFactors: grid rows [0], bar count [1], row
 * height [2], series count [3], bar width [4], grid origin [5] and [6], 3D depth [7], decimals
 * [8], label orientation [9], label rows [10] and [11], free label and patch counts [12] and [13],
 * bar gap [14] and grid line style [15].
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * The routines use no instance state: each one reads or writes the static fields below, so a
 * helper such as DrawBar draws on whatever image the last svbarchart or svbarchart2 call attached.
 */
public class svbarchart {

private String Copyright = "Copyright (c) 2005 by Example Vendor. All rights reserved";

/**
 * Set from the target image at the start of svbarchart and svbarchart2, and used by every drawing
 * helper, so a helper called before either entry routine has no graphics to draw on.
 */
private static Graphics graphics;
/**
 * Loop counters for bars (index) and series (innerIndex); the helpers loop on their own local k,
 * so calling them inside these loops leaves the counters intact.
 */
private static int index;
private static int innerIndex;
private static int barHeight;
private static int barX;
private static int lineEndX;
private static int barBaseY;
private static int stackY;
private static int barY;
private static int axisY;
/**
 * Pixels per grid row, taken from scaleFactors[2]; a value v sits round(unitPixels * v / y1Range)
 * pixels from the zero line.
 */
private static double unitPixels;
private static String label;
/**
 * Never assigned in this class, so every drawImage and size call receives null as its observer.
 */
private static ImageObserver imageObserver;
private static FontMetrics metrics;
/**
 * Vertex arrays that the 3D helpers replace with new arrays and refill before each polygon is
 * filled.
 */
private static int[] polyX;
private static int[] polyY;
private static int[] polyX2;
private static int[] polyY2;


/**
 * Arrays are indexed by bar (scaleFactors[1]) and series (scaleFactors[3]); the marker-line arrays
 * need at least 20 entries, images and places need scaleFactors[13], and the free-label arrays
 * need scaleFactors[12].
 */
public final static void svbarchart(
	Image image, // screen image or buffer
	double[][] data, // data plot points indexed by bar number and series
	String[] labels, // text labels under the X axis, one per bar
	int[][] places, // positions of the image patches
	Image[] images, // patches for plot points
	double y1Base, // base value of the Y1 axis
	double y1Range, // units per grid row in Y direction
	double y2Base, // base for Y2 axis
	double y2Range, // range for Y2 axis
	boolean dualAxis, // T = 2 Y axes on
	Color [][] colors, // colors for all plot points/bars
	boolean[] ornates,
	boolean[] enables, // overall enabling of axes, grid, labels, etc. 
	/* 
	enables[0] - T=3D, F=planar plot
	enables[1] - grid on/off
	enables[2] - Y1 axis on/off
	enables[3] - Y axis tick labels on/off
	enables[4] - bar outlines on/off
	enables[5] - legends on/off
	enables[7] - gradient bar fill on/off
	*/
	int[] scaleFactors, 
	String[] labelsIn, 
	int[][] posits, 
	/*
	labelsIn[10], [11], [12] - header labels, [13] - legend title (null for none)
	labelsIn[14], [15] - value box prefix and suffix, [16], [17] - Y1 tick prefix and suffix
	labelsIn[18] - thousands separator, [19], [20] - Y2 tick and value box prefix and suffix
	posits[10], [11], [12] - header label positions, [13] - legend box top left corner
	fonts[10], [11], [12] - header labels, [13] - bar labels, [14] - tick labels, [15] - legend,
		[16] - value boxes
	hues[10], [11], [12] - header labels, [13] - grid lines, [14] - Y1 axis, [15] - 3D floor,
		[16] - bar outlines, [17] - bar, tick and value box text, [18] - background, [20] - legend
		fill, [21] - legend border, [22] - legend text, [23] - value box fill, [24] - grid fill,
		[25] - Y2 ticks
	*/
	Font[] fonts, Color[] hues, String[] barNames, Image gridImage,
	String[] freeLabels, Color[] freeHues,
	Font[] freeFonts, int[][] freePosits, 
	Color[] lineHues, int[] lineStyles, double[][] lineData,
	String[] lineLabels, Font[] lineFonts
) {
//analyze the scaleFactors data
int barWidth = scaleFactors[4];
// Each bar owns a column of barWidth plus barGap pixels, and the grid, axis length and label
// positions all step by this column width.
int barGap = scaleFactors[14];
int columnWidth = barWidth + barGap;

graphics = image.getGraphics();
//paint background of frame
graphics.setColor(hues[18]);  // background
// The fill covers the whole image so nothing from an earlier frame shows through.
graphics.fillRect(0, 0, image.getWidth(imageObserver), image.getHeight(imageObserver));

//draw the grid
if (enables[1]) {
	// enables[0] chooses the 3D look here and again for the axis and bars, so all three agree.
	if (enables[0]) {
		Draw3Dgrid2(hues[13], hues[24], gridImage, columnWidth, scaleFactors[2], 
			scaleFactors[5], scaleFactors[6], scaleFactors[0], scaleFactors[1], scaleFactors[7], scaleFactors[15]);
	} else {
		Draw2Dgrid(hues[13], hues[24], gridImage, columnWidth, scaleFactors[2], 
			scaleFactors[5], scaleFactors[6], scaleFactors[0], scaleFactors[1], scaleFactors[15]);
	}
}

//draw the y1 axis
if (enables[2]) {
	// With a negative Y1 base, the zero line rises above the grid bottom scaleFactors[6] by the
	// pixel height of |y1Base|; bottom 300, 40 pixels per row, y1Base -20 and y1Range 10 give 300
	// + round(40 * -20 / 10) = 220.
	unitPixels = scaleFactors[2];
	if (y1Base < 0) {
		barBaseY = scaleFactors[6] + (int) Math.round(unitPixels * y1Base / y1Range);
	} else {
		barBaseY = scaleFactors[6];
	}
	if (enables[0]) {
		// The axis passes through the zero line: length spans all bar columns, up reaches the grid
		// top and down reaches back to the grid bottom; with the example and 5 rows, up = 200 -
		// 300 + 220 = 120 and down = 80.
		Draw3Daxis(
			hues[14], 
			scaleFactors[5], 
			barBaseY, 
			scaleFactors[1] * columnWidth, 
			scaleFactors[2] * scaleFactors[0] - scaleFactors[6] + barBaseY,
			scaleFactors[6] - barBaseY,
			scaleFactors[7],
			hues[15]
		);
	} else {
		DrawAxis(
			hues[14], 
			scaleFactors[5], 
			barBaseY, 
			scaleFactors[1] * columnWidth, 
			scaleFactors[2] * scaleFactors[0] - scaleFactors[6] + barBaseY,
			scaleFactors[6] - barBaseY
		);
	}
}

// ==== write header labels 10, 11 and 12
if (labelsIn[10] != "") {
	// Headers 10 and 11 are drawn horizontally at their positions, while header 12 uses
	// orientation 1, one letter per line running downward.
	DrawLabel(labelsIn[10], fonts[10], hues[10], 
		posits[10][0], posits[10][1], 0);
}
if (labelsIn[11] != "") {
	DrawLabel(labelsIn[11], fonts[11], hues[11], 
		posits[11][0], posits[11][1], 0);
}
if (labelsIn[12] != "") {
	DrawLabel(labelsIn[12], fonts[12], hues[12], 
		posits[12][0], posits[12][1], 1);
}

// === write out the text bar labels under X axis
int polarity = 0;
int labelY = 0;
// Labels alternate rows: index 0 sits on scaleFactors[10], index 1 on scaleFactors[10] +
// scaleFactors[11], and so on, so long neighbouring labels can be staggered; x is the centre of
// the bar's column.
for (index = 0; index < scaleFactors[1]; ++index) {

	if (polarity != 0) {
		labelY = scaleFactors[10] + scaleFactors[11];   // below axis
		polarity = 0;
	} else {
		labelY = scaleFactors[10];                   // alternate scaleFactors[10] if
		polarity = 1;                        // scaleFactors[11] is 0
	}

	if (labels[index] != "") {
		DrawLabel(labels[index], 
			fonts[13], hues[17],
			scaleFactors[5] + columnWidth / 2 + index * columnWidth, 
			labelY, scaleFactors[9]);
	}
}

//draw Y1 axis tick lines and labels
if (enables[3]) {
	graphics.setFont(fonts[13]);
	
	// plot the tick lines and labels
	for (index = 0; index < scaleFactors[0] + 1; ++index ) {
		// One tick per grid line, rows + 1 in all, valued y1Base + index * y1Range; with y1Base
		// -20, range 10 and 5 rows they read -20 up to 30. FormatStr with width -1 takes the
		// text's own length as width, so it returns the label unchanged.
		label = DoubleToStr(y1Base + index * y1Range, scaleFactors[8], labelsIn[18]);
		label = labelsIn[16] + label + labelsIn[17];
		label = FormatStr(label, -1, 2);
		
		// Orientation 8 right-aligns the label to end 7 pixels left of the axis and lowers it by
		// half a font height so it centres on the tick; the tick mark runs from 2 pixels right of
		// that point to the pixel before the axis.
		int tickX = scaleFactors[5] - 7;
		DrawLabel(label, fonts[14], hues[17], 
			tickX, 
			scaleFactors[6] - (index * scaleFactors[2]), 
			8);
		graphics.setColor(hues[17]);
		graphics.drawLine(tickX + 2, 
			scaleFactors[6] - (index * scaleFactors[2]),
			scaleFactors[5] - 1, 
			scaleFactors[6] - (index * scaleFactors[2])
		);
	}
	
	// get secondary axis tick pixel offset
	if (dualAxis) {
		int offset = 0;  // 3D depth offset of the secondary axis
		if (enables[0]) {
			// In 3D the secondary ticks move right and up by the same 70% depth offset as the
			// grid's back wall so they line up with it; depth 20 gives 14 pixels.
			offset = 7 * scaleFactors[7] / 10;
		}		
		// plot the tick lines and labels
		for (index = 0; index < scaleFactors[0] + 1; ++index ) {
			label = DoubleToStr(y2Base + index * y2Range, scaleFactors[8], labelsIn[18]);
			label = labelsIn[19] + label + labelsIn[20];
			label = FormatStr(label, -1, 2);
			
			// The right-hand labels start 7 pixels past the last column, plus any offset, and are
			// left-aligned by orientation 9; each tick runs from 2 to 7 pixels back toward the
			// grid.
			int tickX = 
			scaleFactors[5] + 
				scaleFactors[1] * columnWidth + 7 + offset;
			DrawLabel(label, fonts[14], hues[25], 
				tickX, 
				(scaleFactors[6] - (index * scaleFactors[2]) - offset), 
				9);
			graphics.setColor(hues[25]);
			graphics.drawLine(
				tickX - 2, 
				scaleFactors[6] - (index * scaleFactors[2]) - offset,
				tickX - 7, 
				scaleFactors[6] - (index * scaleFactors[2]) - offset
			);
		}
	}
}

//draw the legend box
if (enables[5]) {
	int legendX = posits[13][0];
	int legendY = posits[13][1];
	graphics.setFont(fonts[15]);
	metrics = graphics.getFontMetrics();

	// widest text among the title and series names
	int textWidth = 0;
	if (labelsIn[13] != null) {
		// The box width is the widest of the title and series names plus 45 pixels: a 10-pixel
		// margin, the 15-pixel swatch and a 10-pixel gap put text at +35, leaving 10 pixels on the
		// right.
		textWidth = metrics.stringWidth(labelsIn[13]);
	}
	for (index = 0; index < scaleFactors[3]; ++index) {
		if (barNames[index] != null && metrics.stringWidth(barNames[index]) > textWidth) {
			textWidth = metrics.stringWidth(barNames[index]);
		}
	}
	int boxWidth = textWidth + 45;
	// Rows are as tall as the 15-pixel swatch, or the font height if that is taller.
	int rowHeight = 15;
	if (metrics.getHeight() > rowHeight) {
		rowHeight = metrics.getHeight();
	}
	// Three series and a 13-pixel font give rowHeight 15 and a box 20 + 25 * 3 = 95 pixels tall,
	// plus the font height and 10 more when a title is given.
	int boxHeight = 20 + (rowHeight + 10) * scaleFactors[3];
	if (labelsIn[13] != null) {
		boxHeight = boxHeight + metrics.getHeight() + 10;
	}
	graphics.setColor(hues[20]);
	graphics.fillRect(legendX, legendY, boxWidth, boxHeight);
	graphics.setColor(hues[21]);
	graphics.drawRect(legendX, legendY, boxWidth, boxHeight);

	int rowY = legendY + 10;
	if (labelsIn[13] != null) {
		int textY = rowY + metrics.getHeight();
		graphics.setColor(hues[22]);
		graphics.drawString(labelsIn[13], legendX + boxWidth / 2 - metrics.stringWidth(labelsIn[13]) / 2, textY);
		rowY = textY + 10;
	}
	for (index = 0; index < scaleFactors[3]; ++index) {
		// Each row's baseline is rowHeight below the running top, the swatch sits with its bottom
		// on that baseline, and the next row starts 10 pixels lower.
		int textY = rowY + rowHeight;
		if (barNames[index] != null) {
			graphics.setColor(hues[22]);
			graphics.drawString(barNames[index], legendX + 35, textY);
		}
		// Swatches take their colours from bar 0, so the legend matches a series only where
		// colors[0] holds that series' colour.
		graphics.setColor(colors[0][index]);
		graphics.fillRect(legendX + 10, textY - 15, 15, 15);
		graphics.setColor(hues[21]);
		graphics.drawRect(legendX + 10, textY - 15, 15, 15);
		rowY = textY + 10;
	}
}

// draw the negative bar segments, stacked downward from the base line
unitPixels = scaleFactors[2];
for (index = 0; index < scaleFactors[1]; ++index) {
	if (y1Base < 0.0) {
		barBaseY = scaleFactors[6] + (int) Math.round(unitPixels * y1Base / y1Range);
	} else {
		barBaseY = scaleFactors[6];
	}
	stackY = barBaseY;
	for (innerIndex = 0; innerIndex < scaleFactors[3]; ++innerIndex) {
		barHeight = (int) Math.round(unitPixels * data[index][innerIndex] / y1Range);
		if (barHeight < 0) {
			stackY -= barHeight;
		}
	}
	// Bars start half a gap into their column, leaving half a gap on each side; origin 50, width
	// 20 and gap 10 put bar 0 at x 55 to 75.
	barX = scaleFactors[5] + barGap + index * columnWidth - barGap / 2;
	// Second pass walks the series backwards, drawing each negative segment upward from stackY
	// with its positive size and then raising stackY; in the example series 1 fills 240 to 270 and
	// series 0 fills 220 to 240, so series 0 touches the zero line.
	for (innerIndex = scaleFactors[3] - 1; innerIndex > -1; --innerIndex) {
		barHeight = (int) Math.round(unitPixels * data[index][innerIndex] / y1Range);
		if (barHeight < 0) {
			barY = stackY;
			if (enables[0]) {
				Draw3Dbar(scaleFactors[4], -barHeight, barX, barY, scaleFactors[7], colors[index][innerIndex], enables[4],
					hues[16], enables[7]);
			} else {
				DrawBar(scaleFactors[4], -barHeight, barX, barY, colors[index][innerIndex], enables[4], hues[16],
					enables[7]);
			}
			stackY += barHeight;
		}
	}
}

// draw the positive bar segments, stacked upward from the base line
unitPixels = scaleFactors[2];
for (index = 0; index < scaleFactors[1]; ++index) {
	if (y1Base < 0.0) {
		barBaseY = scaleFactors[6] + (int) Math.round(unitPixels * y1Base / y1Range);
	} else {
		barBaseY = scaleFactors[6];
	}
	stackY = barBaseY;
	barX = scaleFactors[5] + barGap + index * columnWidth - barGap / 2;
	// Positive segments stack upward in series order: each is drawn with its bottom at barBaseY,
	// which then rises by that segment's height. The test reads the raw value, so a value that
	// rounds to 0 pixels still reaches the draw call with height 0.
	for (innerIndex = 0; innerIndex < scaleFactors[3]; ++innerIndex) {
		barHeight = (int) Math.round(unitPixels * data[index][innerIndex] / y1Range);
		if (data[index][innerIndex] >= 0.0) {
			barY = barBaseY;
			if (enables[0]) {
				Draw3Dbar(scaleFactors[4], barHeight, barX, barY, scaleFactors[7], colors[index][innerIndex], enables[4],
					hues[16], enables[7]);
			} else {
				DrawBar(scaleFactors[4], barHeight, barX, barY, colors[index][innerIndex], enables[4], hues[16],
					enables[7]);
			}
			barBaseY -= barHeight;
		}
	}
}

// draw the horizontal marker lines with their labels
unitPixels = scaleFactors[2];
if (y1Base < 0.0) {
	// Marker lines use the same zero line as the bars.
	axisY = scaleFactors[6] + (int) Math.round(unitPixels * y1Base / y1Range);
} else {
	axisY = scaleFactors[6];
}
// Up to 20 marker lines are drawn. A style of 0 or less hides a line. Heights are measured from
// the same base line as the bars, so a line stands at the top of a bar of its value.
for (index = 0; index < 20; ++index) {
	if (lineStyles[index] > 0) {
		barX = scaleFactors[5];
		// Each line runs from the axis to 10 pixels past the last column; its label starts 2
		// pixels beyond the end, lifted 5 pixels and then lowered half a font height by
		// orientation 9.
		lineEndX = scaleFactors[5] + columnWidth * scaleFactors[1] + 10;
		barBaseY = axisY - (int) Math.round(unitPixels * lineData[index][0] / y1Range);
		drawgridline(barX, barBaseY, lineEndX, barBaseY, lineHues[index], lineStyles[index]);
		DrawLabel(lineLabels[index], lineFonts[index], lineHues[index], lineEndX + 2, barBaseY - 5, 9);
	}
}

// draw the image patches
for (index = 0; index < scaleFactors[13]; ++index) {
	// Null entries are skipped; each patch's top-left corner is placed at places[index].
	if (images[index] != null) {
		graphics.drawImage(images[index], places[index][0], places[index][1], imageObserver);
	}
}

// draw the free labels
for (index = 0; index < scaleFactors[12]; ++index) {
	if (freeLabels[index] != "") {
		// Free labels are horizontal (orientation 0) with their baseline at freePosits[index].
		DrawLabel(freeLabels[index], freeFonts[index], freeHues[index], freePosits[index][0], freePosits[index][1], 0);
	}
}

}

// draws value boxes for the flagged bar segments
public final static void svbarchart2(Image image, double[][] data, boolean[][] showValues, int[] scaleFactors,
	String[] labelsIn, Font[] fonts, Color[] hues, int x, int y, boolean[] secondAxis) {
	// All boxes share x; y starts at the given point and rises 4 pixels before each flagged
	// segment, taking bars in order and series from last to first. secondAxis[series] chooses the
	// Y2 prefix and suffix (labelsIn[19], [20]) over the value-box ones (labelsIn[14], [15]).
	graphics = image.getGraphics();
	for (index = 0; index < scaleFactors[1]; ++index) {
		for (innerIndex = scaleFactors[3] - 1; innerIndex > -1; --innerIndex) {
			if (showValues[index][innerIndex]) {
				if (secondAxis[innerIndex]) {
					label = labelsIn[19] + DoubleToStr(data[index][innerIndex], scaleFactors[8], labelsIn[18])
						+ labelsIn[20];
				} else {
					label = labelsIn[14] + DoubleToStr(data[index][innerIndex], scaleFactors[8], labelsIn[18])
						+ labelsIn[15];
				}
				label = FormatStr(label, -1, 2);
				y -= 4;
				// The box is filled and outlined first, so the text drawn at the same point lands
				// on top of it.
				DrawTextBox(label, fonts[16], hues[17], hues[23], x + 4, y);
				DrawLabel(label, fonts[16], hues[17], x + 4, y, 0);
			}
		}
	}
}

// formats a number with the given decimals and a thousands separator
public final static String DoubleToStr(double value, int decimals, String separator) {
	// A negative decimal count is treated as zero.
	int places = Math.max(0, decimals);
	// Without decimals, values that round to inside plus or minus 1000 need no separator and are
	// rounded directly.
	if (places == 0 && Math.round(value) < 1000L && Math.round(value) > -1000L) {
		return Math.round(value) + "";
	}
	// The value is scaled to a whole count of its last decimal place. Adding scale to the
	// fractional remainder gives it a leading 1 that substring(1) drops, which keeps leading
	// zeros: 3.05 with 2 places gives scaled 305, fraction 105 and text ".05".
	long scale = (long) Math.pow(10.0, places);
	long scaled = Math.round(value * scale);
	long fraction = Math.abs(scaled) % scale + scale;
	String result = "";
	if (places > 0) {
		result = "." + (fraction + "").substring(1);
	}
	// Division truncates toward zero, so whole is 0 for values between -1 and 1 and the sign must
	// come from value itself: -0.25 gives "-0.25".
	long whole = scaled / scale;
	if (whole == 0L) {
		if (value < 0.0) {
			return "-0" + result;
		}
		return "0" + result;
	}
	if (whole > 0L) {
		// Digits are taken three at a time from the right. While 1000 or more remains, the group
		// gets 1000 added for zero padding and is written after a separator; the leading group is
		// written bare. 1234567 with "," builds ",567", then ",234,567", then "1,234,567".
		for (; whole >= 1L; whole /= 1000L) {
			long group = whole % 1000L + 1000L;
			if (group >= 1000L && whole >= 1000L) {
				result = separator + (group + "").substring(1) + result;
			} else {
				result = (whole % 1000L) + result;
			}
		}
	} else if (whole < 0L) {
		for (; whole <= -1L; whole /= 1000L) {
			// Subtracting 1000 gives text such as "-1234" whose substring(2) is the three padded
			// digits; the leading group keeps its minus sign from the remainder, so -1234 becomes
			// "-1,234" and -1005 becomes "-1,005".
			long group = whole % 1000L - 1000L;
			if (group <= -1000L && whole <= -1000L) {
				result = separator + (group + "").substring(2) + result;
			} else {
				result = (whole % 1000L) + result;
			}
		}
	}
	return result;
}

// pads or cuts a string to a width; align 1 = center, 2 = right, else left
public final static String FormatStr(String text, int width, int align) {
	String padding = "";
	int length = text.length();
	// A negative width means the text's own length, so no alignment pads or cuts anything.
	if (width < 0) {
		width = length;
	}
	String result;
	switch (align) {
		case 1:
			{
				// Centring: text that is too long keeps its middle; padding splits the spare space
				// with the smaller half on the left, so "abc" at width 6 becomes " abc  ".
				if (length > width) {
					result = text.substring((length - width) / 2, (length - width) / 2 + width);
					break;
				}
				int leftPad = (width - length) / 2;
				for (int k = 0; k < leftPad; k++) {
					padding = padding + " ";
				}
				result = padding + text;
				for (int k = 0; k < width - length - leftPad; k++) {
					result = result + " ";
				}
				break;
			}
		case 2:
			// Right alignment keeps the rightmost characters when cutting and pads on the left.
			if (length > width) {
				result = text.substring(length - width, length);
				break;
			}
			for (int k = length; k < width; k++) {
				padding = padding + " ";
			}
			result = padding + text;
			break;
		default:
			// Left alignment keeps the leftmost characters when cutting and pads on the right.
			if (length > width) {
				result = text.substring(0, width);
				break;
			}
			result = text;
			for (int k = length; k < width; k++) {
				result = result + " ";
			}
			break;
	}
	return result;
}

/**
 * Fills the plot area above originY, lays the optional image at its top-left, then draws cols + 1
 * vertical and rows + 1 horizontal lines so both outer edges are included; the sizes are taken
 * before rows and cols are incremented.
 */
public final static void Draw2Dgrid(Color lineColor, Color fillColor, Image image, int colWidth, int rowHeight,
	int originX, int originY, int rows, int cols, int lineStyle) {
	int gridHeight = rowHeight * rows;
	int gridWidth = colWidth * cols;
	rows++;
	cols++;
	graphics.setColor(fillColor);
	graphics.fillRect(originX, originY - gridHeight, gridWidth, gridHeight);
	if (image != null) {
		graphics.drawImage(image, originX, originY - gridHeight, imageObserver);
	}
	for (int k = 0; k < cols; k++) {
		drawgridline(originX + k * colWidth, originY, originX + k * colWidth, originY - gridHeight, lineColor, lineStyle);
	}
	for (int k = 0; k < rows; k++) {
		drawgridline(originX, originY - k * rowHeight, originX + gridWidth, originY - k * rowHeight, lineColor, lineStyle);
	}
}

/**
 * The back wall is shifted right and up by 70% of depth (depth 20 gives 14). The six-point polygon
 * runs up the front-left edge, back along the top, down the back-right edge and forward to the
 * front, filling the left wall, back wall and floor as one shape. Grid lines go on the back wall,
 * and each row adds a diagonal across the left wall.
 */
public final static void Draw3Dgrid2(Color lineColor, Color fillColor, Image image, int colWidth, int rowHeight,
	int originX, int originY, int rows, int cols, int depth, int lineStyle) {
	int offset = 7 * depth / 10;
	int gridHeight = rowHeight * rows;
	int gridWidth = colWidth * cols;
	rows++;
	cols++;
	graphics.setColor(fillColor);
	// back wall and floor outline
	polyX = new int[6];
	polyY = new int[6];
	polyX[0] = originX;
	polyY[0] = originY;
	polyX[1] = originX;
	polyY[1] = originY - gridHeight;
	polyX[2] = originX + offset;
	polyY[2] = originY - offset - gridHeight;
	polyX[3] = originX + offset + gridWidth;
	polyY[3] = originY - offset - gridHeight;
	polyX[4] = originX + offset + gridWidth;
	polyY[4] = originY - offset;
	polyX[5] = originX + gridWidth;
	polyY[5] = originY;
	graphics.fillPolygon(polyX, polyY, 6);
	if (image != null) {
		graphics.drawImage(image, originX + offset, originY - gridHeight - offset, imageObserver);
	}
	graphics.setColor(lineColor);
	for (int k = 0; k < cols; k++) {
		drawgridline(originX + offset + k * colWidth, originY - offset, originX + offset + k * colWidth,
			originY - offset - gridHeight, lineColor, lineStyle);
	}
	for (int k = 0; k < rows; k++) {
		drawgridline(originX + offset, originY - offset - k * rowHeight, originX + offset + gridWidth,
			originY - offset - k * rowHeight, lineColor, lineStyle);
		// These diagonals are solid whatever the style and use the colour drawgridline last set,
		// which is lineColor.
		graphics.drawLine(originX, originY - k * rowHeight, originX + offset, originY - offset - k * rowHeight);
	}
}

// draws a label; orientation selects horizontal, vertical or slanted layouts and alignment
public final static void DrawLabel(String text, Font font, Color color, int x, int y, int orientation) {
	graphics.setColor(color);
	graphics.setFont(font);
	FontMetrics fontMetrics = graphics.getFontMetrics();
	int length = text.length();
	switch (orientation) {
		case 0:
			graphics.drawString(text, x, y);
			break;
		case 1:
			{
				// Orientation 1 stacks letters downward at 80% of a font height each: letter k has
				// its baseline at y + (k + 1) * step.
				int step = 8 * fontMetrics.getHeight() / 10;
				int bottom = y + (length + 1) * step;
				for (int k = 0; k < length; k++) {
					String letter = text.substring(k, k + 1);
					graphics.drawString(letter, x, bottom - step * (length - k));
				}
				break;
			}
		case 2:
			{
				// Orientation 2 climbs to the right: it starts the text's width plus one pixel per
				// letter left of x, and each letter sits one third of a line higher than the one
				// before, the first a font height plus length steps below y.
				int step = fontMetrics.getHeight() / 3;
				int bottom = y + fontMetrics.getHeight() + step * length;
				int letterX = x - fontMetrics.stringWidth(text) - length;
				for (int k = 0; k < length; k++) {
					String letter = text.substring(k, k + 1);
					graphics.drawString(letter, letterX, bottom - k * step);
					letterX = letterX + fontMetrics.stringWidth(letter) + 1;
				}
				break;
			}
		case 3:
			{
				// Orientation 3 stacks in reverse: the first letter is lowest at y + length * step
				// and each next one is a step higher, so the text reads upward.
				int step = 8 * fontMetrics.getHeight() / 10;
				int bottom = y + length * step;
				for (int k = 0; k < length; k++) {
					String letter = text.substring(k, k + 1);
					graphics.drawString(letter, x, bottom - step * k);
				}
				break;
			}
		case 4:
			// Orientation 4 right-aligns the text to end at x.
			graphics.drawString(text, x - fontMetrics.stringWidth(text), y);
			break;
		case 5:
			{
				// Orientation 5 descends to the right, starting a font height below y and dropping
				// a third of a line per letter.
				int step = fontMetrics.getHeight() / 3;
				int top = y + fontMetrics.getHeight();
				for (int k = 0; k < length; k++) {
					String letter = text.substring(k, k + 1);
					graphics.drawString(letter, x, top + k * step);
					x = x + fontMetrics.stringWidth(letter) + 1;
				}
				break;
			}
		case 6:
			{
				// Orientation 6 stacks letters centred on x, the last one step above y.
				int step = 4 * fontMetrics.getHeight() / 5;
				for (int k = 0; k < length; k++) {
					String letter = text.substring(k, k + 1);
					graphics.drawString(letter, x - fontMetrics.stringWidth(letter) / 2, y - step * (length - k));
				}
				break;
			}
		case 7:
			// Orientation 7 centres the text on x.
			graphics.drawString(text, x - fontMetrics.stringWidth(text) / 2, y);
			break;
		case 8:
			{
				// Orientations 8 and 9 lower the baseline by half a font height so the text sits
				// roughly centred on y; 8 ends at x and 9 starts at x.
				int half = fontMetrics.getHeight() / 2;
				graphics.drawString(text, x - fontMetrics.stringWidth(text), y + half);
				break;
			}
		case 9:
			{
				int half = fontMetrics.getHeight() / 2;
				graphics.drawString(text, x, y + half);
				break;
			}
		default:
			graphics.drawString(text, x, y);
			break;
	}
}

/**
 * The box runs from 4 pixels left of x to 4 pixels past the text, and from a font height above the
 * baseline y to 4 pixels below it, filled and then outlined.
 */
public final static void DrawTextBox(String text, Font font, Color lineColor, Color fillColor, int x, int y) {
	graphics.setFont(font);
	FontMetrics fontMetrics = graphics.getFontMetrics();
	graphics.setColor(fillColor);
	graphics.fillRect(x - 4, y - fontMetrics.getHeight(), fontMetrics.stringWidth(text) + 8,
		fontMetrics.getHeight() + 4);
	graphics.setColor(lineColor);
	graphics.drawRect(x - 4, y - fontMetrics.getHeight(), fontMetrics.stringWidth(text) + 8,
		fontMetrics.getHeight() + 4);
}

/**
 * The bar's bottom edge is y for a positive height; for a negative height y is its top edge and
 * the bar hangs below it.
 */
public final static void DrawBar(int width, int height, int x, int y, Color color, boolean outline,
	Color outlineColor, boolean gradient) {
	int darkBlue = 0;
	int darkGreen = 0;
	int darkRed = 0;
	int brightBlue = 0;
	int brightGreen = 0;
	int brightRed = 0;
	if (gradient) {
		darkBlue = color.darker().getBlue();
		darkRed = color.darker().getRed();
		darkGreen = color.darker().getGreen();
		brightBlue = color.brighter().getBlue();
		brightRed = color.brighter().getRed();
		brightGreen = color.brighter().getGreen();
	}
	if (gradient) {
		// shade from bright to dark across the bar width
		for (int k = 0; k <= width; k++) {
			// Each of the width + 1 pixel columns gets a colour stepped linearly from the brighter
			// to the darker variant; bright red 200, dark red 100 and width 20 give column 10 a
			// red of 200 - 10 * 100 / 20 = 150. drawLine accepts either sign of height.
			Color shade = new Color(brightRed - k * (brightRed - darkRed) / width,
				brightGreen - k * (brightGreen - darkGreen) / width, brightBlue - k * (brightBlue - darkBlue) / width);
			graphics.setColor(shade);
			graphics.drawLine(x + k, y, x + k, y - height);
		}
	} else {
		graphics.setColor(color);
		if (height < 0) {
			graphics.fillRect(x, y, width, -height);
		} else {
			graphics.fillRect(x, y - height, width, height);
		}
	}
	// AWT drawRect covers one pixel more than fillRect in each direction, so the outline frames
	// the fill.
	if (outline) {
		graphics.setColor(outlineColor);
		if (height < 0) {
			graphics.drawRect(x, y, width, -height);
		} else {
			graphics.drawRect(x, y - height, width, height);
		}
	}
}

/**
 * Adds a darker side face on the right edge and a brighter cap, both receding by 70% of depth,
 * before drawing the front as DrawBar does; the cap sits at y - height for a positive height and
 * at y, the top edge, for a negative one.
 */
public final static void Draw3Dbar(int width, int height, int x, int y, int depth, Color color, boolean outline,
	Color outlineColor, boolean gradient) {
	int darkBlue = 0;
	int darkGreen = 0;
	int darkRed = 0;
	int brightBlue = 0;
	int brightGreen = 0;
	int brightRed = 0;
	if (gradient) {
		darkBlue = color.darker().getBlue();
		darkRed = color.darker().getRed();
		darkGreen = color.darker().getGreen();
		brightBlue = color.brighter().getBlue();
		brightRed = color.brighter().getRed();
		brightGreen = color.brighter().getGreen();
	}
	// polyX/polyY hold the side face, polyX2/polyY2 the top (or bottom) face
	polyX = new int[4];
	polyY = new int[4];
	polyX2 = new int[4];
	polyY2 = new int[4];
	int offset = 7 * depth / 10;
	if (height < 0) {
		polyX[0] = x + width;
		polyY[0] = y;
		polyX[1] = x + width + offset;
		polyY[1] = y - offset;
		polyX[2] = x + width + offset;
		polyY[2] = y - height - offset;
		polyX[3] = x + width;
		polyY[3] = y - height;
		polyX2[0] = x;
		polyY2[0] = y;
		polyX2[1] = x + offset;
		polyY2[1] = y - offset;
		polyX2[2] = x + width + offset;
		polyY2[2] = y - offset;
		polyX2[3] = x + width;
		polyY2[3] = y;
	} else {
		polyX[0] = x + width;
		polyY[0] = y;
		polyX[1] = x + width;
		polyY[1] = y - height;
		polyX[2] = x + width + offset;
		polyY[2] = y - height - offset;
		polyX[3] = x + width + offset;
		polyY[3] = y - offset;
		polyX2[0] = x;
		polyY2[0] = y - height;
		polyX2[1] = x + offset;
		polyY2[1] = y - height - offset;
		polyX2[2] = x + width + offset;
		polyY2[2] = y - height - offset;
		polyX2[3] = x + width;
		polyY2[3] = y - height;
	}
	// The faces are filled first so the front rectangle covers their inner edges.
	graphics.setColor(color.darker());
	graphics.fillPolygon(polyX, polyY, 4);
	graphics.setColor(color.brighter());
	graphics.fillPolygon(polyX2, polyY2, 4);
	if (gradient) {
		for (int k = 0; k <= width; k++) {
			Color shade = new Color(brightRed - k * (brightRed - darkRed) / width,
				brightGreen - k * (brightGreen - darkGreen) / width, brightBlue - k * (brightBlue - darkBlue) / width);
			graphics.setColor(shade);
			graphics.drawLine(x + k, y, x + k, y - height);
		}
	} else {
		graphics.setColor(color);
		if (height < 0) {
			graphics.fillRect(x, y, width, -height);
		} else {
			graphics.fillRect(x, y - height, width, height);
		}
	}
	// The outline traces both faces as well as the front.
	if (outline) {
		graphics.setColor(outlineColor);
		graphics.drawPolygon(polyX, polyY, 4);
		graphics.drawPolygon(polyX2, polyY2, 4);
		if (height < 0) {
			graphics.drawRect(x, y, width, -height);
		} else {
			graphics.drawRect(x, y - height, width, height);
		}
	}
}

/**
 * From the corner (x, y), draws a horizontal line length pixels to the right and a vertical line
 * reaching up pixels above and down pixels below.
 */
public final static void DrawAxis(Color color, int x, int y, int length, int up, int down) {
	graphics.setColor(color);
	graphics.drawLine(x, y, x + length, y);
	graphics.drawLine(x, y, x, y - up);
	graphics.drawLine(x, y, x, y + down);
}

/**
 * Fills a floor parallelogram behind the horizontal axis, then draws the front axis lines, the
 * same lines shifted back by 70% of depth, and connectors between their ends.
 */
public final static void Draw3Daxis(Color color, int x, int y, int length, int up, int down, int depth,
	Color floorColor) {
	int offset = 7 * depth / 10;
	polyX = new int[4];
	polyY = new int[4];
	polyX[0] = x;
	polyY[0] = y;
	polyX[1] = x + length;
	polyY[1] = y;
	polyX[2] = x + length + offset;
	polyY[2] = y - offset;
	polyX[3] = x + offset;
	polyY[3] = y - offset;
	graphics.setColor(floorColor);
	graphics.fillPolygon(polyX, polyY, 4);
	graphics.setColor(color);
	graphics.drawLine(x, y, x + length, y);
	graphics.drawLine(x, y, x, y - up);
	graphics.drawLine(x, y, x, y + down);
	graphics.drawLine(x + offset, y - offset, x + length + offset, y - offset);
	graphics.drawLine(x + offset, y - offset, x + offset, y - up - offset);
	graphics.drawLine(x + offset, y - offset, x + offset, y + down - offset);
	graphics.drawLine(x, y, x + offset, y - offset);
	graphics.drawLine(x, y - up, x + offset, y - offset - up);
	graphics.drawLine(x, y + down, x + offset, y - offset + down);
	graphics.drawLine(x + length, y, x + offset + length, y - offset);
}

// draws a line; style 1 = solid, 2 = dotted, 3 and 4 = dashed
public final static void drawgridline(int startX, int startY, int endX, int endY, Color color, int style) {
	graphics.setColor(color);
	// The endpoints are sorted so that the patterns below step forward from the smaller
	// coordinate.
	if (endY < startY) {
		int swap = startY;
		startY = endY;
		endY = swap;
	}
	if (endX < startX) {
		int swap = startX;
		startX = endX;
		endX = swap;
	}
	switch (style) {
		case 1:
			graphics.drawLine(startX, startY, endX, endY);
			break;
		case 2:
			// Style 2 plots one pixel every 2, style 3 a 2-pixel dash every 3 and style 4 a
			// 4-pixel dash every 5; each pattern ends by plotting the end point so the line
			// reaches it. Lines that are not vertical are stepped along X at startY.
			if (startX == endX) {
				for (int k = 0; k < Math.abs(startY - endY) / 2; k++) {
					graphics.drawLine(startX, startY + k * 2, startX, startY + k * 2);
				}
				graphics.drawLine(startX, endY, startX, endY);
				break;
			}
			for (int k = 0; k < Math.abs(startX - endX) / 2; k++) {
				graphics.drawLine(startX + k * 2, startY, startX + k * 2, startY);
			}
			graphics.drawLine(endX, startY, endX, startY);
			break;
		case 3:
			if (startX == endX) {
				for (int k = 0; k < Math.abs(startY - endY) / 3; k++) {
					graphics.drawLine(startX, startY + k * 3, startX, startY + k * 3 + 1);
				}
				graphics.drawLine(startX, endY, startX, endY);
				break;
			}
			for (int k = 0; k < Math.abs(startX - endX) / 3; k++) {
				graphics.drawLine(startX + k * 3, startY, startX + k * 3 + 1, startY);
			}
			graphics.drawLine(endX, startY, endX, startY);
			break;
		case 4:
			if (startX == endX) {
				for (int k = 0; k < Math.abs(startY - endY) / 5; k++) {
					graphics.drawLine(startX, startY + k * 5, startX, startY + k * 5 + 3);
				}
				graphics.drawLine(startX, endY, startX, endY);
				break;
			}
			for (int k = 0; k < Math.abs(startX - endX) / 5; k++) {
				graphics.drawLine(startX + k * 5, startY, startX + k * 5 + 3, startY);
			}
			graphics.drawLine(endX, startY, endX, startY);
			break;
		default:
			// Any other style draws a solid line, the same as style 1.
			graphics.drawLine(startX, startY, endX, endY);
			break;
	}
}

}

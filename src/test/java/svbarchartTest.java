/*
 * Renders onto 300×200 images and checks chosen pixels, or whole pixel arrays, against positions
 * worked out by hand, and compares the number and text formatters as strings. The static drawing
 * helpers of svbarchart draw through a Graphics shared in svbarchart, which svbarchart or
 * svbarchart2 binds to the image they are given. Each helper test therefore calls canvas() right
 * before the helper, and the last image bound is the one drawn on. Expected positions come from
 * metrics() taken with the same FONT, so they follow whatever font the platform resolves.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

public class svbarchartTest {

/**
 * Drawing and measuring use this one font, so the label and box offsets worked out in the tests
 * match what is rendered.
 */
private static final Font FONT = new Font("DejaVu Sans", Font.PLAIN, 10);
private static final Color BACK = new Color(250, 250, 240);
private static final Color GRID = new Color(220, 230, 250);
private static final Color AXIS = new Color(10, 20, 30);

// a white image whose Graphics svbarchart2, with no bars, has made the shared one
private static BufferedImage canvas() {
	// The image is filled white first, so any pixel asserted WHITE is one the helper never
	// touched.
	BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
	Graphics g = image.getGraphics();
	g.setColor(Color.WHITE);
	g.fillRect(0, 0, 300, 200);
	// With null data and zero counts this call draws nothing visible; it only binds the shared
	// Graphics to the image.
	svbarchart.svbarchart2(image, null, null, new int[] {0, 0, 0, 0}, null, null, null, 0, 0, null);
	return image;
}

private static Color at(BufferedImage image, int x, int y) {
	// new Color(int) forces alpha to 255, so the result equals the opaque colours it is compared
	// with.
	return new Color(image.getRGB(x, y));
}

private static int[] pixels(BufferedImage image) {
	// Reads every pixel in row order, using a scan width of 300, for whole-image comparisons.
	return image.getRGB(0, 0, 300, 200, null, 0, 300);
}

private static FontMetrics metrics() {
	return new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics().getFontMetrics(FONT);
}

// 2 bars of 2 series, 20 px rows of 25 units from -25, so the zero line is at y 130
private static BufferedImage chart(boolean threeD) {
	BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
	// Bar 0: 25 units is 20 px, so 130 up to 110, then 50 units is 40 px, up to 70. Bar 1: -25
	// goes down to 150, then -12.5 is 10 px, down to 160.
	double[][] data = {{25, 50}, {-25, -12.5}};
	Color[][] colors = {{Color.RED, Color.GREEN}, {Color.RED, Color.GREEN}};
	boolean[] enables = {threeD, true, true, true, false, true, false, false};
	// Bar slots are width 30 plus gap 10, each starting half a gap in: 50+5 gives 55..84, then
	// 95..124. Four rows from -25 reach 75 at the top, at y 70.
	int[] scaleFactors = {4, 2, 20, 2, 30, 50, 150, 10, 0, 0, 175, 0, 0, 0, 10, 1};
	String[] labelsIn = new String[21];
	Arrays.fill(labelsIn, "");
	// Slot 13 is null rather than "", and the legend swatch is still expected below.
	labelsIn[13] = null;
	int[][] posits = new int[14][];
	posits[13] = new int[] {200, 20};
	Font[] fonts = new Font[17];
	Arrays.fill(fonts, FONT);
	Color[] hues = new Color[26];
	Arrays.fill(hues, Color.BLACK);
	hues[13] = Color.GRAY;
	hues[14] = AXIS;
	hues[15] = Color.LIGHT_GRAY;
	hues[18] = BACK;
	hues[20] = Color.WHITE;
	hues[24] = GRID;
	int[] lineStyles = new int[20];
	lineStyles[0] = 1;
	double[][] lineData = new double[20][1];
	lineData[0][0] = 75;
	Color[] lineHues = new Color[20];
	lineHues[0] = Color.MAGENTA;
	String[] lineLabels = new String[20];
	lineLabels[0] = "m";
	Font[] lineFonts = new Font[20];
	lineFonts[0] = FONT;
	svbarchart.svbarchart(image, data, new String[] {"a", "b"}, new int[0][], new Image[0], -25, 25, 0, 10, false,
		colors, null, enables, scaleFactors, labelsIn, posits, fonts, hues, new String[] {"one", "two"}, null,
		new String[0], new Color[0], new Font[0], new int[0][], lineHues, lineStyles, lineData, lineLabels, lineFonts);
	return image;
}

@Test
public void chartStacksSeriesFromTheRaisedZeroLine() {
	for (boolean threeD : new boolean[] {false, true}) {
		BufferedImage image = chart(threeD);
		assertEquals(BACK, at(image, 5, 5));
		// (52, 80) lies inside the grid, just right of origin x 50, so it shows the grid fill. The
		// zero line at 130 takes the axis colour from slot 14.
		assertEquals(GRID, at(image, 52, 80));
		assertEquals(AXIS, at(image, 52, 130));
		// bar 0 spans x 55..84: series 0 from 130 up 20 px, series 1 above it up 40 px
		assertEquals(Color.RED, at(image, 70, 120));
		assertEquals(Color.GREEN, at(image, 70, 80));
		// bar 1 spans x 95..124: series 0 hangs from 130 down 20 px, series 1 below it 10 px
		assertEquals(Color.RED, at(image, 110, 135));
		assertEquals(Color.GREEN, at(image, 110, 155));
		// legend swatch of series 0, and the marker 75 units (60 px) above the zero line
		assertEquals(Color.RED, at(image, 217, 37));
		assertEquals(Color.MAGENTA, at(image, 135, 70));
		// In 3D the front faces keep their 2D pixels. The darker side face stands just right of
		// bar 0's edge at 84, raised with the depth offset.
		if (threeD) {
			assertEquals(Color.RED.darker(), at(image, 88, 118));
		}
	}
}

@Test
public void valueBoxesTakeTheirAxisPrefixAndStepUp() {
	BufferedImage image = canvas();
	String[] labelsIn = new String[21];
	Arrays.fill(labelsIn, "");
	labelsIn[14] = "(";
	labelsIn[15] = ")";
	labelsIn[19] = "<";
	labelsIn[20] = " %";
	Font[] fonts = new Font[17];
	fonts[16] = FONT;
	Color[] hues = new Color[24];
	hues[17] = Color.BLUE;
	hues[23] = Color.YELLOW;
	// Decimals slot 8 is 0, so the values read "-7" and "50". The last array puts series 1 on the
	// second axis, with affixes 19/20, and series 0 on the first, with 14/15.
	svbarchart.svbarchart2(image, new double[][] {{-7, 50}}, new boolean[][] {{true, true}},
		new int[] {0, 1, 0, 2, 0, 0, 0, 0, 0}, labelsIn, fonts, hues, 100, 100, new boolean[] {false, true});
	// text at x + 4: series 1 is boxed first at baseline 96, then series 0 over it at 92
	assertEquals(Color.YELLOW, at(image, 102, 98));
	// A box spans text x-4 to x+4+width, as DrawTextBox shows. With text at 104, this is the right
	// frame of the "<50 %" box.
	assertEquals(Color.BLUE, at(image, 108 + metrics().stringWidth("<50 %"), 98));
	assertEquals(Color.BLUE, at(image, 108 + metrics().stringWidth("(-7)"), 94));
	// The series 0 box has its baseline at 92, so its bottom frame is at 96, and x 102 lies inside
	// its left edge at 100.
	assertEquals(Color.BLUE, at(image, 102, 96));
}

@Test
public void numbersGetDecimalsSeparatorsAndSign() {
	// Rounds half up, then groups whole digits by three. 999.6 at 0 decimals carries into a new
	// group and gives "1,000". A negative decimal count acts as 0, and the sign and leading zero
	// of fractions are kept.
	assertEquals("1,234.57", svbarchart.DoubleToStr(1234.567, 2, ","));
	assertEquals("-1,234,567.8", svbarchart.DoubleToStr(-1234567.8, 1, ","));
	assertEquals("1 005", svbarchart.DoubleToStr(1005, 0, " "));
	assertEquals("1,000", svbarchart.DoubleToStr(999.6, 0, ","));
	assertEquals("0.05", svbarchart.DoubleToStr(0.05, 2, ","));
	assertEquals("-0.25", svbarchart.DoubleToStr(-0.25, 2, ","));
	assertEquals("12", svbarchart.DoubleToStr(12.4, -3, ","));
}

@Test
public void textIsPaddedOrCutToTheWidth() {
	// Mode 0 pads on the right, mode 2 on the left, and mode 1 splits the padding with the extra
	// space on the right. Cutting keeps the head, the tail, or, for mode 1, the middle: 8 letters
	// to 4 drops 2 from each end, giving "cdef". A negative width returns the text unchanged.
	assertEquals("ab   ", svbarchart.FormatStr("ab", 5, 0));
	assertEquals(" ab  ", svbarchart.FormatStr("ab", 5, 1));
	assertEquals("   ab", svbarchart.FormatStr("ab", 5, 2));
	assertEquals("abc", svbarchart.FormatStr("abc", -1, 2));
	assertEquals("abc", svbarchart.FormatStr("abcdefgh", 3, 0));
	assertEquals("cdef", svbarchart.FormatStr("abcdefgh", 4, 1));
	assertEquals("fgh", svbarchart.FormatStr("abcdefgh", 3, 2));
	assertEquals("defgh", svbarchart.FormatStr("abcdefgh", 5, 2));
}

@Test
public void labelsStandWhereTheirOrientationPutsThem() {
	// The offsets use integer arithmetic in this order, 8 * h / 10 rather than 0.8 * h, so
	// rounding matches pixel for pixel. Orientations 1 and 3 stack the letters downward in
	// opposite order, and 6 stacks them upward, each letter centred. 2 and 5 step diagonally by
	// h/3. 4 and 8 end at x, 7 centres on x, and 8 and 9 drop the baseline by h/2.
	FontMetrics metrics = metrics();
	int h = metrics.getHeight();
	int w = metrics.stringWidth("AB");
	int wA = metrics.stringWidth("A");
	int x = 150;
	int y = 100;
	// where A and B of "AB" stand for orientations 0 to 9: {Ax, Ay, Bx, By}
	int[][] places = {
		{x, y, x + wA, y},
		{x, y + 8 * h / 10, x, y + 2 * (8 * h / 10)},
		{x - w - 2, y + h + 2 * (h / 3), x - w - 1 + wA, y + h + h / 3},
		{x, y + 2 * (8 * h / 10), x, y + 8 * h / 10},
		{x - w, y, x - w + wA, y},
		{x, y + h, x + wA + 1, y + h + h / 3},
		{x - wA / 2, y - 2 * (4 * h / 5), x - metrics.stringWidth("B") / 2, y - 4 * h / 5},
		{x - w / 2, y, x - w / 2 + wA, y},
		{x - w, y + h / 2, x - w + wA, y + h / 2},
		{x, y + h / 2, x + wA, y + h / 2}};
	for (int orientation = 0; orientation < 10; orientation++) {
		BufferedImage image = canvas();
		// DrawLabel must run before the second canvas() rebinds the shared Graphics to expected.
		// Otherwise it would draw on the wrong image.
		svbarchart.DrawLabel("AB", FONT, Color.BLACK, x, y, orientation);
		BufferedImage expected = canvas();
		Graphics g = expected.getGraphics();
		g.setFont(FONT);
		g.setColor(Color.BLACK);
		g.drawString("A", places[orientation][0], places[orientation][1]);
		g.drawString("B", places[orientation][2], places[orientation][3]);
		// Comparing every pixel also catches stray strokes away from the two letters.
		assertArrayEquals(pixels(expected), pixels(image), "orientation " + orientation);
	}
}

@Test
public void textBoxFramesTheTextWithPadding() {
	BufferedImage image = canvas();
	svbarchart.DrawTextBox("AB", FONT, Color.BLUE, Color.YELLOW, 100, 100);
	int h = metrics().getHeight();
	// The frame runs from x-4 and baseline-h down to baseline+4; x 95 is just outside it.
	assertEquals(Color.BLUE, at(image, 96, 100 - h));
	assertEquals(Color.BLUE, at(image, 104 + metrics().stringWidth("AB"), 104));
	assertEquals(Color.YELLOW, at(image, 98, 102));
	assertEquals(Color.WHITE, at(image, 95, 102));
}

@Test
public void barsFillOutlineAndShade() {
	BufferedImage image = canvas();
	// The arguments read as width, height, left x and bottom y, so the outline spans x 70..100 and
	// y 100..140. The last flag shades the left edge brighter and the right edge darker.
	svbarchart.DrawBar(30, 40, 70, 140, Color.GREEN, true, Color.BLACK, false);
	assertEquals(Color.GREEN, at(image, 85, 120));
	assertEquals(Color.BLACK, at(image, 70, 120));
	assertEquals(Color.BLACK, at(image, 100, 120));
	assertEquals(Color.BLACK, at(image, 85, 100));
	assertEquals(Color.BLACK, at(image, 85, 140));
	assertEquals(Color.WHITE, at(image, 101, 120));

	Color color = new Color(100, 150, 200);
	image = canvas();
	svbarchart.DrawBar(30, 40, 70, 140, color, false, null, true);
	assertEquals(color.brighter(), at(image, 70, 120));
	assertEquals(color.darker(), at(image, 100, 120));

	image = canvas();
	// Depth 10 adds a darker side face right of x 100 and a brighter top face above y 100.
	svbarchart.Draw3Dbar(30, 40, 70, 140, 10, color, false, null, false);
	assertEquals(color, at(image, 85, 120));
	assertEquals(color.darker(), at(image, 103, 118));
	assertEquals(color.brighter(), at(image, 88, 97));

	// a negative height fills the rectangle it outlines, from y down
	for (boolean threeD : new boolean[] {false, true}) {
		image = canvas();
		if (threeD) {
			svbarchart.Draw3Dbar(30, -40, 70, 100, 10, Color.GREEN, true, Color.BLACK, false);
		} else {
			svbarchart.DrawBar(30, -40, 70, 100, Color.GREEN, true, Color.BLACK, false);
		}
		assertEquals(Color.GREEN, at(image, 85, 120));
		assertEquals(Color.BLACK, at(image, 85, 140));
		assertEquals(Color.WHITE, at(image, 115, 160));
	}
}

@Test
public void axesRunFromTheirOrigin() {
	BufferedImage image = canvas();
	// The line runs right 80 px from (50, 100), up 30 px and down 20 px. The WHITE checks at 125
	// and 65 bound both ends.
	svbarchart.DrawAxis(AXIS, 50, 100, 80, 30, 20);
	assertEquals(AXIS, at(image, 90, 100));
	assertEquals(AXIS, at(image, 50, 75));
	assertEquals(AXIS, at(image, 50, 115));
	assertEquals(Color.WHITE, at(image, 50, 125));
	assertEquals(Color.WHITE, at(image, 50, 65));

	image = canvas();
	svbarchart.Draw3Daxis(AXIS, 50, 100, 80, 30, 20, 10, Color.LIGHT_GRAY);
	// the back lines stand 7 px right and up, with the floor between
	assertEquals(Color.LIGHT_GRAY, at(image, 90, 97));
	assertEquals(AXIS, at(image, 100, 93));
	assertEquals(AXIS, at(image, 57, 80));
	assertEquals(AXIS, at(image, 53, 67));
}

@Test
public void gridsFillAndRuleTheirCells() {
	BufferedImage patch = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
	Graphics g = patch.getGraphics();
	g.setColor(Color.MAGENTA);
	g.fillRect(0, 0, 4, 4);
	BufferedImage image = canvas();
	// This draws 2 columns of 40 px and 3 rows of 20 px from (50, 150), reaching x 130 and y 90,
	// with style 1 rules. The patch shows near the top-left corner, while other cells keep the
	// GRID fill.
	svbarchart.Draw2Dgrid(Color.GRAY, GRID, patch, 40, 20, 50, 150, 3, 2, 1);
	assertEquals(GRID, at(image, 70, 120));
	assertEquals(Color.GRAY, at(image, 90, 120));
	assertEquals(Color.GRAY, at(image, 130, 100));
	assertEquals(Color.GRAY, at(image, 70, 110));
	assertEquals(Color.WHITE, at(image, 131, 120));
	assertEquals(Color.WHITE, at(image, 70, 89));
	assertEquals(Color.MAGENTA, at(image, 52, 92));

	image = canvas();
	// The back wall shifts 7 px right and up: the rules at x 90 and y 130 reappear at 97 and 123.
	// (53, 147) lies on the floor diagonal, and nothing is drawn past x 137. A null patch is
	// accepted.
	svbarchart.Draw3Dgrid2(Color.GRAY, GRID, null, 40, 20, 50, 150, 3, 2, 10, 1);
	assertEquals(GRID, at(image, 77, 113));
	assertEquals(Color.GRAY, at(image, 97, 113));
	assertEquals(Color.GRAY, at(image, 77, 123));
	assertEquals(Color.GRAY, at(image, 53, 147));
	assertEquals(Color.WHITE, at(image, 138, 120));
}

@Test
public void gridLinesAreSolidDottedOrDashed() {
	// Style 1 is solid, 2 is one on and one off, 3 is two on and one off, and 4 is four on and one
	// off. The far end pixel is drawn in every style.
	String[] patterns = {"#####################", "#.#.#.#.#.#.#.#.#.#.#", "##.##.##.##.##.##...#",
		"####.####.####.####.#"};
	for (int style = 1; style <= 4; style++) {
		BufferedImage image = canvas();
		// drawn right to left and bottom to top, which the endpoints' sorting undoes
		svbarchart.drawgridline(30, 50, 10, 50, Color.BLACK, style);
		svbarchart.drawgridline(100, 30, 100, 10, Color.BLACK, style);
		StringBuilder row = new StringBuilder();
		StringBuilder column = new StringBuilder();
		for (int k = 10; k <= 30; k++) {
			row.append(at(image, k, 50).equals(Color.BLACK) ? '#' : '.');
			column.append(at(image, 100, k).equals(Color.BLACK) ? '#' : '.');
		}
		assertEquals(patterns[style - 1], row.toString(), "style " + style);
		assertEquals(patterns[style - 1], column.toString(), "style " + style);
	}
}

}

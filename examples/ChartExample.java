/*
 * Builds a four-bar, three-series stacked chart with marker lines on a 560×400 RGB image and
 * writes it as a PNG to the path in args[0]. Every chart setting travels as a slot in an
 * index-keyed array (scaleFactors, labelsIn, posits, fonts, hues, the line arrays), filled here
 * and handed to svbarchart.svbarchart. svbarchart.svbarchart2 then draws a value box on the same
 * image. The PNG is written only after both calls.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import javax.imageio.ImageIO;

// Draws a small stacked bar chart and one value box into a PNG.
// Run: java -cp target/classes examples/ChartExample.java chart.png [3d]
public class ChartExample {

/**
 * args[0] must be present, or the write fails with an index error; a second argument "3d" switches
 * the bars to 3D.
 */
public static void main(String[] args) throws Exception {
	BufferedImage image = new BufferedImage(560, 400, BufferedImage.TYPE_INT_RGB);
	// Each row is one bar, each column a series, and negative values hang below the zero line. The
	// test chart reads the -50 start and 25-unit rows, so here, with 40 px rows above bottom y
	// 330, zero falls at 250 and the 75 marker at 130.
	double[][] data = {{20, 15, 10}, {30, -20, 25}, {10, 20, -15}, {25, -10, 5}};
	Color[] series = {new Color(70, 110, 200), new Color(220, 120, 40), new Color(80, 170, 90)};
	// Colours are looked up as [bar][series], so every bar must get a row, even when the rows
	// repeat.
	Color[][] colors = {series, series, series, series};
	// Slot 0 is the 3D switch; the length check keeps args[1] from being read when it is absent.
	boolean[] enables = {args.length > 1 && args[1].equals("3d"), true, true, true, true, true, false, false};
	// grid rows, bars, row height, series, bar width, origin x, bottom y, depth, decimals,
	// bar label orientation, label y, label offset, free labels, patches, gap, grid line style
	int[] scaleFactors = {6, 4, 40, 3, 50, 70, 330, 20, 0, 7, 355, 0, 0, 0, 20, 2};
	String[] labelsIn = new String[21];
	// Unused label slots are filled with "" so that none of them is left null.
	Arrays.fill(labelsIn, "");
	labelsIn[10] = "Quarterly result";
	labelsIn[11] = "units";
	labelsIn[13] = "Series";
	labelsIn[18] = ",";
	labelsIn[20] = "%";
	// The posits slots pair with labelsIn slots and give {x, y}. Slot 13 places the legend, whose
	// swatch the test finds near this point.
	int[][] posits = new int[14][];
	posits[10] = new int[] {70, 30};
	posits[11] = new int[] {20, 60};
	posits[13] = new int[] {420, 80};
	Font font = new Font("DejaVu Sans", Font.PLAIN, 12);
	Font[] fonts = new Font[17];
	// Every font slot shares the plain font, except the title slot 10, which is overridden below.
	Arrays.fill(fonts, font);
	fonts[10] = new Font("DejaVu Sans", Font.BOLD, 16);
	Color[] hues = new Color[26];
	Arrays.fill(hues, Color.BLACK);
	hues[13] = Color.GRAY;                 // grid lines
	hues[15] = new Color(200, 200, 200);   // 3D floor
	hues[16] = Color.DARK_GRAY;            // bar outlines
	hues[18] = Color.WHITE;                // background
	hues[20] = new Color(245, 245, 220);   // legend fill
	hues[23] = new Color(255, 255, 180);   // value box fill
	hues[24] = new Color(235, 240, 250);   // grid fill
	hues[25] = Color.BLUE;                 // Y2 ticks
	String[] barNames = {"North", "South", "West"};
	String[] labels = {"Q1", "Q2", "Q3", "Q4"};
	// marker lines: only the first is shown, dashed, at 75 units
	int[] lineStyles = new int[20];
	lineStyles[0] = 3;
	double[][] lineData = new double[20][1];
	lineData[0][0] = 75;
	Color[] lineHues = new Color[20];
	lineHues[0] = Color.RED;
	String[] lineLabels = new String[20];
	lineLabels[0] = "target";
	Font[] lineFonts = new Font[20];
	lineFonts[0] = font;

	// The empty arrays and nulls leave out image, free-label and patch inputs. Their counts in
	// scaleFactors (slots 12 and 13) are also 0.
	svbarchart.svbarchart(image, data, labels, new int[0][], new Image[0], -50, 25, 0, 10, true, colors,
		null, enables, scaleFactors, labelsIn, posits, fonts, hues, barNames, null,
		new String[0], new Color[0], new Font[0], new int[0][], lineHues, lineStyles, lineData, lineLabels, lineFonts);
	// Only bar 1, series 0 (value 30) gets a box. Decimals slot 8 is 0, so the box shows "30".
	boolean[][] showValues = new boolean[4][3];
	showValues[1][0] = true;
	// The last array picks the axis for each series, so its length matches the three series. Left
	// all false, it makes every series take the slot 14/15 affixes, as in the value-box test.
	svbarchart.svbarchart2(image, data, showValues, scaleFactors, labelsIn, fonts, hues, 420, 260, new boolean[3]);
	ImageIO.write(image, "png", new File(args[0]));
}

}

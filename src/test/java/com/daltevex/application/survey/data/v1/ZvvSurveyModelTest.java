/*
 * Tests a survey model through its frames and its saved form. Frames are flattened to cell lists
 * and a whole survey to a state list, so two surveys compare field by field. fullSurvey fills
 * every setter, and read hand-writes a version number plus fields in a fixed order, then feeds
 * them to readExternal. Together these check frame contents, the levels and palette defaults, a
 * full save and load, and the defaults each older version fills in.
 */
package com.daltevex.application.survey.data.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.daltevex.data.DataModel;
import com.daltevex.data.column.ColumnModel;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.ImageIcon;

import org.junit.Test;

public class ZvvSurveyModelTest {

	/**
	 * Builds a two-row model: an "Id" column holding 1 and 2, then the named column.
	 */
	private static DataModel model(String name, Object... values) {
		return new DataModel(new ColumnModel("Id", 1, 2), new ColumnModel(name, values));
	}

	/**
	 * Flattens a frame to its column keys followed by every value, row by row. For example,
	 * Id/Count with rows (1,5) and (2,7) gives [Id, Count, 1, 5, 2, 7]. A null frame stays null,
	 * so absent frames compare equal.
	 */
	private static List<Object> cells(DataFrame<Integer, String, Object> frame) {
		if (frame == null) {
			return null;
		}
		List<Object> cells = new ArrayList<>(frame.getColumnKeys());
		for (Integer row : frame.getRowKeys()) {
			for (String column : frame.getColumnKeys()) {
				cells.add(frame.getValue(row, column));
			}
		}
		return cells;
	}

	/**
	 * Frames become cell lists so they compare by content. The banner icon becomes "widthxheight"
	 * because ImageIcon compares by identity. The survey must have a banner icon, or getIconWidth
	 * throws.
	 */
	private static List<Object> state(ZvvSurveyModel survey) {
		ImageIcon banner = survey.getBannerImageIcon();
		return Arrays.asList(cells(survey.getRawDataFrame()), cells(survey.getScaledDataFrame()), cells(survey.getStdDevDataFrame()),
				cells(survey.getObservationsHierarchyDataFrame()), cells(survey.getVariablesHierarchyDataFrame()), cells(survey.getTimeHierarchyDataFrame()),
				cells(survey.getLevelsDataFrame()), cells(survey.getPaintingColorsDataFrame()), survey.getPropertiesModel(), survey.getLocale(),
				banner.getIconWidth() + "x" + banner.getIconHeight(), survey.getBannerBackground(), survey.getCornerBackground(), survey.getExpirationDate());
	}

	/**
	 * Sets every field to a distinct value, so a field lost in saving or loading changes state and
	 * fails the comparison.
	 */
	private static ZvvSurveyModel fullSurvey() {
		ZvvSurveyModel survey = new ZvvSurveyModel();
		survey.setRawDataModel(model("Count", 5, 7));
		survey.setScaledDataModel(model("Scaled", 0.5, 0.7));
		survey.setStdDevDataModel(model("StdDev", 0.1, 0.2));
		survey.setObservationsHierarchyDataModel(model("Observation", "a", "b"));
		survey.setVariablesHierarchyDataModel(model("Variable", "v", "w"));
		survey.setTimeHierarchyDataModel(model("Time", 2020, 2021));
		PropertiesModel properties = new PropertiesModel();
		properties.setProperty("title", "Survey");
		survey.setPropertiesModel(properties);
		survey.setLevelsColumnModel(new ColumnModel("Levels", "Low", "High"));
		survey.setLocale(Locale.GERMANY);
		survey.setBannerImageIcon(new ImageIcon(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB)));
		survey.setBannerBackground(Color.blue);
		survey.setCornerBackground(Color.red);
		survey.setExpirationDate(new Date(1000));
		survey.setPaintingColorsDataModel(model("Color", "1,2,3", "4,5,6"));
		return survey;
	}

	/**
	 * Closes the stream before reading so buffered block data reaches the byte array. The bytes
	 * carry no object header, only the int and fields that readExternal reads itself.
	 */
	private static ZvvSurveyModel read(int version, Object... fields) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeInt(version);
			for (Object field : fields) {
				out.writeObject(field);
			}
		}
		ZvvSurveyModel survey = new ZvvSurveyModel();
		survey.readExternal(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		return survey;
	}

	@Test
	public void framesShowTheDataModels() {
		ZvvSurveyModel survey = fullSurvey();
		assertEquals(List.of("Id", "Count", 1, 5, 2, 7), cells(survey.getRawDataFrame()));
		assertEquals(List.of("Id", "Observation", 1, "a", 2, "b"), cells(survey.getObservationsHierarchyDataFrame()));
		assertEquals(List.of("Id", "Variable", 1, "v", 2, "w"), cells(survey.getVariablesHierarchyDataFrame()));
		assertEquals(List.of("Id", "Time", 1, 2020, 2, 2021), cells(survey.getTimeHierarchyDataFrame()));
		assertEquals(List.of("Id", "Scaled", 1, 0.5, 2, 0.7), cells(survey.getScaledDataFrame()));
		assertEquals(List.of("Id", "StdDev", 1, 0.1, 2, 0.2), cells(survey.getStdDevDataFrame()));
		assertEquals("Count", survey.getObservationsCountColumnModel().getName());
		// The test expects null scaled and standard deviation models to give null frames rather
		// than empty ones.
		survey.setScaledDataModel(null);
		survey.setStdDevDataModel(null);
		assertNull(survey.getScaledDataFrame());
		assertNull(survey.getStdDevDataFrame());
	}

	@Test
	public void levelsFrameIsOneNameColumn() {
		ZvvSurveyModel survey = new ZvvSurveyModel();
		assertNull(survey.getLevelsDataFrame());
		survey.setLevelsColumnModel(new ColumnModel("Levels", "Low", "High"));
		// The levels column's values come back under a single "Name" column, so Low is row 0 and
		// High row 1.
		assertEquals(List.of("Name", "Low", "High"), cells(survey.getLevelsDataFrame()));
	}

	@Test
	public void paintingColorsDefaultToThePalette() {
		ZvvSurveyModel survey = new ZvvSurveyModel();
		DataFrame<Integer, String, Object> palette = survey.getPaintingColorsDataFrame();
		// Without a painting colours model the frame falls back to a built-in palette of six rows
		// by eleven columns; once a model is set it replaces the palette.
		assertEquals(List.of(0, 1, 2, 3, 4, 5), palette.getRowKeys());
		assertEquals(List.of("Name", "Color 1", "Color 2", "Color 3", "Color 4", "Color 5", "Color 6", "Color 7", "Color 8", "Color 9", "Color 10"),
				palette.getColumnKeys());
		assertEquals("Red", palette.getValue(2, "Name"));
		assertEquals("255,127,127", palette.getValue(2, "Color 2"));
		survey.setPaintingColorsDataModel(model("Color", "1,2,3", "4,5,6"));
		assertEquals(List.of("Id", "Color", 1, "1,2,3", 2, "4,5,6"), cells(survey.getPaintingColorsDataFrame()));
	}

	@Test
	public void savedModelLoadsBack() throws Exception {
		ZvvSurveyModel survey = fullSurvey();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(survey);
		}
		ZvvSurveyModel loaded = (ZvvSurveyModel) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(state(survey), state(loaded));
	}

	@Test
	public void earlierVersionsLoadWithTheirDefaults() throws Exception {
		ZvvSurveyModel survey = fullSurvey();
		// Fields are in the order readExternal reads them: raw, standard deviation, the three
		// hierarchies, properties, levels, locale, banner, banner background, corner background,
		// expiration date, scaled.
		Object[] fields = {survey.getRawDataModel(), survey.getStdDevDataModel(), survey.getObservationsHierarchyDataModel(),
				survey.getVariablesHierarchyDataModel(), survey.getTimeHierarchyDataModel(), survey.getPropertiesModel(), survey.getLevelsColumnModel(),
				survey.getLocale(), survey.getBannerImageIcon(), survey.getBannerBackground(), survey.getCornerBackground(), survey.getExpirationDate(),
				survey.getScaledDataModel()};
		// A version 10200 stream has no painting colours model, so the loaded survey must match
		// one whose model is null and that shows the palette.
		survey.setPaintingColorsDataModel(null);
		assertEquals(state(survey), state(read(10200, fields)));
		survey.setScaledDataModel(null);
		// Version 10100 stops after twelve fields, before the scaled model, which then loads as
		// null.
		assertEquals(state(survey), state(read(10100, Arrays.copyOf(fields, 12))));
		// Version 10000 stops after ten fields, at the banner background. The corner background
		// then loads as white and the expiration date as new Date(Long.MAX_VALUE).
		survey.setCornerBackground(Color.white);
		survey.setExpirationDate(new Date(Long.MAX_VALUE));
		assertEquals(state(survey), state(read(10000, Arrays.copyOf(fields, 10))));
	}

}

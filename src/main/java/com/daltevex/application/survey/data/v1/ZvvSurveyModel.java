/*
 * Holds one survey's data models and display settings, and serves the tabular ones either as the
 * stored DataModel or as a new DataFrame wrapper built on each call. Optional models (scaled,
 * standard deviation, levels) give a null frame when unset. The painting colours fall back to a
 * built-in palette. Persistence goes through Externalizable: writeExternal puts an int format tag
 * before the objects, and readExternal uses that tag to pick how many objects to read and which
 * defaults fill the rest, so both methods must keep the same object order.
 */
package com.daltevex.application.survey.data.v1;

import com.daltevex.common.annotations.GwtIncompatible;
import com.daltevex.data.DataModel;
import com.daltevex.data.DataModelDataFrame;
import com.daltevex.data.column.ColumnModel;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.java.ColumnModelDataFrame;
import com.daltevex.molap.dataframe.java.JavaDataFrameFactory;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;
import java.util.Locale;

import javax.swing.ImageIcon;

/**
 * Setters and getters pass references straight through with no copying, so callers share the same
 * model instances this object holds.
 */
public class ZvvSurveyModel implements SurveyModel, Externalizable {

	/**
	 * Externalizable needs a public no-arg constructor, and the implicit default constructor
	 * supplies it. Adding a constructor with parameters therefore needs an explicit no-arg one
	 * too, or reading a stream fails.
	 */
	static final long serialVersionUID = 7556702268605843099L;

	private DataModel rawDataModel;
	/**
	 * Optional: streams tagged 10000 or 10100 leave this null, and getScaledDataFrame then returns
	 * null.
	 */
	private DataModel scaledDataModel;
	private DataModel stdDevDataModel;
	private DataModel observationsHierarchyDataModel;
	private DataModel variablesHierarchyDataModel;
	private DataModel timeHierarchyDataModel;
	private PropertiesModel propertiesModel;
	private ColumnModel levelsColumnModel;
	private Locale locale;
	private ImageIcon bannerImageIcon;
	private Color bannerBackground;
	/**
	 * Streams tagged 10000 carry no date, so reading one sets this to Date(Long.MAX_VALUE), the
	 * latest instant a Date can hold.
	 */
	private Date expirationDate;
	private Color cornerBackground;
	/**
	 * Optional: when null, getPaintingColorsDataFrame builds its built-in palette instead.
	 */
	private DataModel paintingColorsDataModel;

	/**
	 * Each call wraps the current raw model in a new DataModelDataFrame; there is no null check
	 * here, unlike the scaled and standard deviation getters.
	 */
	public DataFrame<Integer, String, Object> getRawDataFrame() {
		return new DataModelDataFrame(rawDataModel);
	}

	public DataFrame<Integer, String, Object> getScaledDataFrame() {
		// A null model gives a null frame rather than an empty one, so callers must check the
		// result.
		return scaledDataModel != null ? new DataModelDataFrame(scaledDataModel) : null;
	}

	public DataFrame<Integer, String, Object> getStdDevDataFrame() {
		return stdDevDataModel != null ? new DataModelDataFrame(stdDevDataModel) : null;
	}

	public DataFrame<Integer, String, Object> getObservationsHierarchyDataFrame() {
		// The three hierarchy getters wrap their model without a null check, like the raw getter.
		return new DataModelDataFrame(observationsHierarchyDataModel);
	}

	public DataFrame<Integer, String, Object> getVariablesHierarchyDataFrame() {
		return new DataModelDataFrame(variablesHierarchyDataModel);
	}

	public DataFrame<Integer, String, Object> getTimeHierarchyDataFrame() {
		return new DataModelDataFrame(timeHierarchyDataModel);
	}

	public DataFrame<Integer, String, Object> getLevelsDataFrame() {
		// Wraps the single levels column as a one-column frame whose column is named "Name"; with
		// no levels model set, it returns null.
		return levelsColumnModel != null ? new ColumnModelDataFrame("Name", levelsColumnModel) : null;
	}

	public DataFrame<Integer, String, Object> getPaintingColorsDataFrame() {
		// With no painting model set, the result is parsed from the embedded JSON on every call:
		// six rows, each with a Name and ten columns "Color 1" to "Color 10" that hold "r,g,b"
		// strings. That is always the case after reading a stream tagged below 10300.
		return paintingColorsDataModel != null ? new DataModelDataFrame(paintingColorsDataModel) : JavaDataFrameFactory.getInstance().fromJsonString(
				  "{\n" +
				          "\t\"data\": [\n" +
				          "\t\t{\"Name\": \"Selection\", \"Color 1\": \"0,0,0\", \"Color 2\": \"110,110,110\", \"Color 3\": \"150,150,150\", \"Color 4\": \"190,190,190\", \"Color 5\": \"190,190,190\", \"Color 6\": \"190,190,190\", \"Color 7\": \"190,190,190\", \"Color 8\": \"190,190,190\", \"Color 9\": \"190,190,190\", \"Color 10\": \"190,190,190\"},\n" +
				          "\t\t{\"Name\": \"Blue\", \"Color 1\": \"0,30,255\", \"Color 2\": \"101,140,255\", \"Color 3\": \"177,197,255\", \"Color 4\": \"212,223,255\", \"Color 5\": \"213,224,255\", \"Color 6\": \"214,225,255\", \"Color 7\": \"215,226,255\", \"Color 8\": \"216,227,255\", \"Color 9\": \"217,228,255\", \"Color 10\": \"218,229,255\"},\n" +
				          "\t\t{\"Name\": \"Red\", \"Color 1\": \"238,0,0\", \"Color 2\": \"255,127,127\", \"Color 3\": \"255,191,191\", \"Color 4\": \"255,215,215\", \"Color 5\": \"255,216,216\", \"Color 6\": \"255,217,217\", \"Color 7\": \"255,218,218\", \"Color 8\": \"255,219,219\", \"Color 9\": \"255,220,220\", \"Color 10\": \"255,221,221\"},\n" +
				          "\t\t{\"Name\": \"Green\", \"Color 1\": \"0,188,26\", \"Color 2\": \"48,232,74\", \"Color 3\": \"118,247,136\", \"Color 4\": \"169,243,179\", \"Color 5\": \"170,244,180\", \"Color 6\": \"171,245,181\", \"Color 7\": \"172,246,182\", \"Color 8\": \"173,247,183\", \"Color 9\": \"174,248,184\", \"Color 10\": \"175,249,185\"},\n" +
				          "\t\t{\"Name\": \"Yellow\", \"Color 1\": \"242,185,0\", \"Color 2\": \"255,220,64\", \"Color 3\": \"255,234,140\", \"Color 4\": \"255,246,205\", \"Color 5\": \"255,247,206\", \"Color 6\": \"255,248,207\", \"Color 7\": \"255,249,208\", \"Color 8\": \"255,250,209\", \"Color 9\": \"255,251,210\", \"Color 10\": \"255,252,211\"},\n" +
				          "\t\t{\"Name\": \"Purple\", \"Color 1\": \"205,0,232\", \"Color 2\": \"240,123,255\", \"Color 3\": \"250,200,255\", \"Color 4\": \"252,222,255\", \"Color 5\": \"253,223,255\", \"Color 6\": \"254,224,255\", \"Color 7\": \"255,225,255\", \"Color 8\": \"255,226,255\", \"Color 9\": \"255,227,255\", \"Color 10\": \"255,228,255\"}\n" +
				          "\t]\n" +
				          "}"
		);
	}

	public DataModel getRawDataModel() {
		return rawDataModel;
	}

	public void setRawDataModel(DataModel rawDataModel) {
		this.rawDataModel = rawDataModel;
	}

	public DataModel getScaledDataModel() {
		return scaledDataModel;
	}

	public void setScaledDataModel(DataModel scaledDataModel) {
		this.scaledDataModel = scaledDataModel;
	}

	public DataModel getStdDevDataModel() {
		return stdDevDataModel;
	}

	public void setStdDevDataModel(DataModel stdDevDataModel) {
		this.stdDevDataModel = stdDevDataModel;
	}

	public ColumnModel getObservationsCountColumnModel() {
		// Takes column index 1 of the raw model as the observation counts, so it depends on the
		// raw model's column layout. A null raw model throws NullPointerException here.
		return rawDataModel.getColumnModel(1);
	}

	public DataModel getObservationsHierarchyDataModel() {
		return observationsHierarchyDataModel;
	}

	public void setObservationsHierarchyDataModel(DataModel observationsHierarchyDataModel) {
		this.observationsHierarchyDataModel = observationsHierarchyDataModel;
	}

	public DataModel getVariablesHierarchyDataModel() {
		return variablesHierarchyDataModel;
	}

	public void setVariablesHierarchyDataModel(DataModel variablesHierarchyDataModel) {
		this.variablesHierarchyDataModel = variablesHierarchyDataModel;
	}

	public DataModel getTimeHierarchyDataModel() {
		return timeHierarchyDataModel;
	}

	public void setTimeHierarchyDataModel(DataModel timeHierarchyDataModel) {
		this.timeHierarchyDataModel = timeHierarchyDataModel;
	}

	public PropertiesModel getPropertiesModel() {
		return propertiesModel;
	}

	public void setPropertiesModel(PropertiesModel propertiesModel) {
		this.propertiesModel = propertiesModel;
	}

	public ColumnModel getLevelsColumnModel() {
		return levelsColumnModel;
	}

	public void setLevelsColumnModel(ColumnModel levelsColumnModel) {
		this.levelsColumnModel = levelsColumnModel;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public ImageIcon getBannerImageIcon() {
		return bannerImageIcon;
	}

	public void setBannerImageIcon(ImageIcon bannerImageIcon) {
		this.bannerImageIcon = bannerImageIcon;
	}

	public Color getBannerBackground() {
		return bannerBackground;
	}

	public void setBannerBackground(Color bannerBackground) {
		this.bannerBackground = bannerBackground;
	}

	public Color getCornerBackground() {
		return cornerBackground;
	}

	public void setCornerBackground(Color cornerBackground) {
		this.cornerBackground = cornerBackground;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	public DataModel getPaintingColorsDataModel() {
		return paintingColorsDataModel;
	}

	public void setPaintingColorsDataModel(DataModel paintingColorsDataModel) {
		this.paintingColorsDataModel = paintingColorsDataModel;
	}

	@Override
	@GwtIncompatible
	public void writeExternal(ObjectOutput out) throws IOException {
		// The tag goes first so readExternal can choose a layout before reading any object. To add
		// a field, append it after paintingColorsDataModel, raise this tag, and add a matching
		// read branch.
		out.writeInt(10300);
		// Fourteen objects follow in a fixed order. scaledDataModel and paintingColorsDataModel
		// come last, after expirationDate, because they were the last fields the read branches
		// added.
		out.writeObject(rawDataModel);
		out.writeObject(stdDevDataModel);
		out.writeObject(observationsHierarchyDataModel);
		out.writeObject(variablesHierarchyDataModel);
		out.writeObject(timeHierarchyDataModel);
		out.writeObject(propertiesModel);
		out.writeObject(levelsColumnModel);
		out.writeObject(locale);
		out.writeObject(bannerImageIcon);
		out.writeObject(bannerBackground);
		out.writeObject(cornerBackground);
		out.writeObject(expirationDate);
		out.writeObject(scaledDataModel);
		out.writeObject(paintingColorsDataModel);
	}

	@Override
	@GwtIncompatible
	public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
		// Exactly one of the four independent ifs matches a tag of 10000, 10100, 10200, or any
		// value of 10300 and up. Each branch assigns every field.
		final int version = in.readInt();
		// Tag 10000 carries ten objects, ending at bannerBackground. The corner colour defaults to
		// white and the expiration to the largest Date, and neither optional model is present.
		if (version == 10000) {
			rawDataModel = (DataModel) in.readObject();
			stdDevDataModel = (DataModel) in.readObject();
			observationsHierarchyDataModel = (DataModel) in.readObject();
			variablesHierarchyDataModel = (DataModel) in.readObject();
			timeHierarchyDataModel = (DataModel) in.readObject();
			propertiesModel = (PropertiesModel) in.readObject();
			levelsColumnModel = (ColumnModel) in.readObject();
			locale = (Locale) in.readObject();
			bannerImageIcon = (ImageIcon) in.readObject();
			bannerBackground = (Color) in.readObject();
			cornerBackground = Color.white;
			expirationDate = new Date(Long.MAX_VALUE);
			scaledDataModel = null;
			paintingColorsDataModel = null;
		}
		// Tag 10100 adds cornerBackground and expirationDate as the eleventh and twelfth objects,
		// so only the two optional models stay null.
		if (version == 10100) {
			rawDataModel = (DataModel) in.readObject();
			stdDevDataModel = (DataModel) in.readObject();
			observationsHierarchyDataModel = (DataModel) in.readObject();
			variablesHierarchyDataModel = (DataModel) in.readObject();
			timeHierarchyDataModel = (DataModel) in.readObject();
			propertiesModel = (PropertiesModel) in.readObject();
			levelsColumnModel = (ColumnModel) in.readObject();
			locale = (Locale) in.readObject();
			bannerImageIcon = (ImageIcon) in.readObject();
			bannerBackground = (Color) in.readObject();
			cornerBackground = (Color) in.readObject();
			expirationDate = (Date) in.readObject();
			scaledDataModel = null;
			paintingColorsDataModel = null;
		}
		// Tag 10200 adds scaledDataModel as the thirteenth object, and only the painting colours
		// stay null so the built-in palette applies.
		if (version == 10200) {
			rawDataModel = (DataModel) in.readObject();
			stdDevDataModel = (DataModel) in.readObject();
			observationsHierarchyDataModel = (DataModel) in.readObject();
			variablesHierarchyDataModel = (DataModel) in.readObject();
			timeHierarchyDataModel = (DataModel) in.readObject();
			propertiesModel = (PropertiesModel) in.readObject();
			levelsColumnModel = (ColumnModel) in.readObject();
			locale = (Locale) in.readObject();
			bannerImageIcon = (ImageIcon) in.readObject();
			bannerBackground = (Color) in.readObject();
			cornerBackground = (Color) in.readObject();
			expirationDate = (Date) in.readObject();
			scaledDataModel = (DataModel) in.readObject();
			paintingColorsDataModel = null;
		}
		// Reads the current fourteen-object layout, the same order writeExternal uses. Any tag
		// above 10300 also lands here with this same layout.
		if (version >= 10300) {
			rawDataModel = (DataModel) in.readObject();
			stdDevDataModel = (DataModel) in.readObject();
			observationsHierarchyDataModel = (DataModel) in.readObject();
			variablesHierarchyDataModel = (DataModel) in.readObject();
			timeHierarchyDataModel = (DataModel) in.readObject();
			propertiesModel = (PropertiesModel) in.readObject();
			levelsColumnModel = (ColumnModel) in.readObject();
			locale = (Locale) in.readObject();
			bannerImageIcon = (ImageIcon) in.readObject();
			bannerBackground = (Color) in.readObject();
			cornerBackground = (Color) in.readObject();
			expirationDate = (Date) in.readObject();
			scaledDataModel = (DataModel) in.readObject();
			paintingColorsDataModel = (DataModel) in.readObject();
		}
	}

}

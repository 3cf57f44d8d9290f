/*
 * Builds a two-row survey from small column models and prints three of its frames. It then saves
 * the whole survey with Java serialization to the file named by the first argument. Finally it
 * reads the file back and prints the raw frame again, to show the data survives the round trip.
 */
import com.daltevex.application.survey.data.v1.ZvvSurveyModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.column.ColumnModel;
import com.daltevex.molap.dataframe.DataFrame;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.stream.Collectors;

public class SurveyModelExample {

	public static void main(String[] args) throws Exception {
		ZvvSurveyModel survey = new ZvvSurveyModel();
		survey.setRawDataModel(new DataModel(new ColumnModel("Observation", "North", "South"), new ColumnModel("Count", 120, 80)));
		survey.setObservationsHierarchyDataModel(new DataModel(new ColumnModel("Observation", "North", "South")));
		survey.setVariablesHierarchyDataModel(new DataModel(new ColumnModel("Variable", "Count")));
		survey.setTimeHierarchyDataModel(new DataModel(new ColumnModel("Time", "2026")));
		survey.setLevelsColumnModel(new ColumnModel("Levels", "Low", "High"));
		print("Raw", survey.getRawDataFrame());
		print("Levels", survey.getLevelsDataFrame());
		print("Painting colours", survey.getPaintingColorsDataFrame());
		// The first argument must be present and name a writable file. Closing this stream before
		// the read below makes sure all bytes are on disk.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(args[0]))) {
			out.writeObject(survey);
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(args[0]))) {
			print("Loaded raw", ((ZvvSurveyModel) in.readObject()).getRawDataFrame());
		}
	}

	/**
	 * Prints the column keys, then one line per row key with each column's value joined by " | ".
	 */
	private static void print(String title, DataFrame<Integer, String, Object> frame) {
		System.out.println(title + ": " + frame.getColumnKeys());
		for (Integer row : frame.getRowKeys()) {
			System.out.println("  " + frame.getColumnKeys().stream().map(column -> String.valueOf(frame.getValue(row, column))).collect(Collectors.joining(" | ")));
		}
	}

}

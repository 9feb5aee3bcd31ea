package cat.bsmsa.smou.model.json_data.ubeeqo;

import java.io.Serializable;

/**
 * A car's occupation as the Ubeeqo data gives it; the app reads none of its values.
 */
public class Occupation implements Serializable {
}

/*
 * Declares a field-less model type, so any two MovementTypes instances are equal, share hash 17
 * and print the same text.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import io.swagger.annotations.ApiModel;

@ApiModel(description = "")
public class MovementTypes {


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MovementTypes movementTypes = (MovementTypes) o;
        // With no fields to compare, matching classes alone make the objects equal.
        return true;
    }

    @Override
    public int hashCode() {
        return 17;
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class MovementTypes {\n");

        sb.append("}\n");
        return sb.toString();
    }

}

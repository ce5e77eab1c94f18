// Stands in for the Google data transport's Priority enum (R8 name).
package q1;

public enum c_2 {
    DEFAULT, VERY_LOW, HIGHEST
}

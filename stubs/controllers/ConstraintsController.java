// Stands in for androidx.work's constraint listener type that a ConstraintController reports to (its tracker).
package controllers;

public interface ConstraintsController {
}

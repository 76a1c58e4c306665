/*
 * Argument type for the move-at-granularity accessibility command.
 */
package accessibility;

public abstract class MoveAtGranularityActionType extends androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments {
}

// Stand-in for Forge's side marker; this host runs both sides, so it strips nothing.
package net.minecraftforge.api.distmarker;

public @interface OnlyIn {
	Dist value();
}

// Stand-in for Minecraft 1.16.5's model part: its rotation angles and rotation point.
package net.minecraft.client.renderer.model;

public class ModelRenderer {
	public float field_78795_f, field_78796_g, field_78808_h;
	public float field_78800_c, field_78797_d, field_78798_e;
}

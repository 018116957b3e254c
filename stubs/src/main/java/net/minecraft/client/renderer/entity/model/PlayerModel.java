// Stand-in for Minecraft 1.16.5's player model: the biped parts the poses move, all at rest when made.
package net.minecraft.client.renderer.entity.model;

import net.minecraft.client.renderer.model.ModelRenderer;

public class PlayerModel {
	public final ModelRenderer field_78116_c = new ModelRenderer();
	public final ModelRenderer field_78115_e = new ModelRenderer();
	public final ModelRenderer field_178723_h = new ModelRenderer();
	public final ModelRenderer field_178724_i = new ModelRenderer();
}

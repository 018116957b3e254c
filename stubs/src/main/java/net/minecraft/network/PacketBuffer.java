// Stand-in for Minecraft 1.16.5's packet buffer: bytes written, then read back in the same order.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import net.minecraft.nbt.CompoundNBT;

public class PacketBuffer {
	private final ByteBuffer bytes = ByteBuffer.allocate(1 << 16);
	private int readerIndex;

	public PacketBuffer func_150787_b(int value) {
		for (; (value & ~0x7F) != 0; value >>>= 7)
			bytes.put((byte) (value & 0x7F | 0x80));
		bytes.put((byte) value);
		return this;
	}

	public int func_150792_a() {
		int value = 0;
		for (int shift = 0;; shift += 7) {
			byte next = bytes.get(readerIndex++);
			value |= (next & 0x7F) << shift;
			if ((next & 0x80) == 0)
				return value;
		}
	}

	public PacketBuffer func_180714_a(String string) {
		byte[] utf8 = string.getBytes(StandardCharsets.UTF_8);
		func_150787_b(utf8.length);
		bytes.put(utf8);
		return this;
	}

	/**
	 * maxLength is ignored here; the game's readString throws when a string is longer.
	 */
	public String func_150789_c(int maxLength) {
		int length = func_150792_a();
		readerIndex += length;
		return new String(bytes.array(), readerIndex - length, length, StandardCharsets.UTF_8);
	}

	/**
	 * Writes only booleans, as a count followed by name/value pairs, not the game's NBT format.
	 */
	public PacketBuffer func_150786_a(CompoundNBT nbt) {
		func_150787_b(nbt.func_150296_c().size());
		for (String key : nbt.func_150296_c())
			func_180714_a(key).func_150787_b(nbt.func_74767_n(key) ? 1 : 0);
		return this;
	}

	public CompoundNBT func_150793_b() {
		CompoundNBT nbt = new CompoundNBT();
		for (int tags = func_150792_a(); tags > 0; tags--)
			nbt.func_74757_a(func_150789_c(32767), func_150792_a() != 0);
		return nbt;
	}
}

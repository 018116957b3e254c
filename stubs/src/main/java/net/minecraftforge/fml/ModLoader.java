// Stand-in for Forge's mod loader: finds the class-path roots holding META-INF/mods.toml, scans their
// classes' annotations, constructs each @Mod class, then posts the setup events on the mod bus.
package net.minecraftforge.fml;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.forgespi.language.ModFileScanData;

public class ModLoader {
	public static void loadMods() throws Exception {
		// One shared bus serves every mod here, while Forge gives each mod its own mod event bus.
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
		((EventBus) MinecraftForge.EVENT_BUS).clear();
		((EventBus) modBus).clear();
		ClientRegistry.keyBindings.clear();
		ModList modList = ModList.get();
		modList.scanData.clear();
		modList.mods.clear();
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		for (URL modsToml : Collections.list(loader.getResources("META-INF/mods.toml")))
			modList.scanData.add(scan(Paths.get(modsToml.toURI()).getParent().getParent()));
		for (ModFileScanData scanData : modList.scanData) {
			for (ModFileScanData.AnnotationData annotation : scanData.getAnnotations()) {
				if (annotation.getAnnotationType().equals(Type.getType(Mod.class))) {
					Class<?> modClass = Class.forName(annotation.getClassType().getClassName(), true, loader);
					modList.mods.put(modClass.getAnnotation(Mod.class).value(), modClass.getConstructor().newInstance());
				}
			}
		}
		modBus.post(new FMLCommonSetupEvent());
		// Posted on every run here, while Forge posts the client setup event only on the physical
		// client.
		modBus.post(new FMLClientSetupEvent());
	}

	private static ModFileScanData scan(Path root) throws Exception {
		ModFileScanData scanData = new ModFileScanData();
		List<Path> classFiles;
		try (Stream<Path> files = Files.walk(root)) {
			classFiles = files.filter(file -> file.toString().endsWith(".class")).sorted().collect(Collectors.toList());
		}
		for (Path classFile : classFiles) {
			ClassReader reader = new ClassReader(Files.readAllBytes(classFile));
			Type clazz = Type.getObjectType(reader.getClassName());
			reader.accept(new ClassVisitor(Opcodes.ASM9) {
				@Override
				public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
					// Only class and field annotations are recorded, without their values, unlike
					// Forge's scanner, which also records method annotations and annotation
					// values.
					scanData.getAnnotations().add(new ModFileScanData.AnnotationData(Type.getType(descriptor), clazz, null));
					return null;
				}

				@Override
				public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
					return new FieldVisitor(Opcodes.ASM9) {
						@Override
						public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
							scanData.getAnnotations().add(new ModFileScanData.AnnotationData(Type.getType(descriptor), clazz, name));
							return null;
						}
					};
				}
			}, ClassReader.SKIP_CODE);
		}
		return scanData;
	}
}

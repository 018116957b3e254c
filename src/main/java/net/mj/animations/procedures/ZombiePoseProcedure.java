/*
 * Forces a fixed pose onto the player model each time the model's angles are set up, whenever the
 * entity's player-variables capability has its Zombie flag on. The event handler packs the entity,
 * model and event into a string-keyed map and hands it to the static procedure. The procedure
 * checks the map, reads the flag, clears the other pose flags (BOI, IsDabbin, TPose, Crouching) in
 * the capability and then writes fixed values into three model parts. The constructor registers
 * the instance on the Forge event bus, which is what lets the handler receive events.
 */
package net.mj.animations.procedures;

import com.mrcrayfish.obfuscate.client.event.PlayerModelEvent;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.mj.animations.MjsAnimationsMod;
import net.mj.animations.MjsAnimationsModElements;
import net.mj.animations.MjsAnimationsModVariables;

@MjsAnimationsModElements.ModElement.Tag
public class ZombiePoseProcedure extends MjsAnimationsModElements.ModElement {

    public ZombiePoseProcedure(MjsAnimationsModElements instance) {
        super(instance, 16);
        MinecraftForge.EVENT_BUS.register(this);
    }

    public static void executeProcedure(Map<String, Object> dependencies) {
        // A key present with a null value returns silently; only a key missing from the map logs a
        // warning. In both cases nothing is changed.
        if (dependencies.get("entity") == null) {
            if (!dependencies.containsKey("entity")) {
                MjsAnimationsMod.LOGGER.warn("Failed to load dependency entity for procedure ZombiePose!");
            }
            return;
        }
        // Same rule as for entity. The entity check runs first, so a map lacking both keys logs
        // only the entity warning.
        if (dependencies.get("playerModel") == null) {
            if (!dependencies.containsKey("playerModel")) {
                MjsAnimationsMod.LOGGER.warn("Failed to load dependency playerModel for procedure ZombiePose!");
            }
            return;
        }
        // A value of another type under either key throws ClassCastException here rather than
        // being skipped.
        Entity entity = (Entity) dependencies.get("entity");
        PlayerModel playerModel = (PlayerModel) dependencies.get("playerModel");
        // The self-comparisons always hold; only the Zombie flag decides the pose
        if (((entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new MjsAnimationsModVariables.PlayerVariables())).Crouching == (entity
                .getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new MjsAnimationsModVariables.PlayerVariables())).Crouching
                && (entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MjsAnimationsModVariables.PlayerVariables())).BOI == (entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MjsAnimationsModVariables.PlayerVariables())).BOI
                && (entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MjsAnimationsModVariables.PlayerVariables())).IsDabbin == (entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MjsAnimationsModVariables.PlayerVariables())).IsDabbin
                && (entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MjsAnimationsModVariables.PlayerVariables())).TPose == (entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MjsAnimationsModVariables.PlayerVariables())).TPose
                && (entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MjsAnimationsModVariables.PlayerVariables())).TPose == (entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MjsAnimationsModVariables.PlayerVariables())).TPose
                && (entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MjsAnimationsModVariables.PlayerVariables())).Zombie == (entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MjsAnimationsModVariables.PlayerVariables())).Zombie
                && (entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MjsAnimationsModVariables.PlayerVariables())).Zombie)) {
            {
                // Each flag is cleared in its own capability lookup and synced right away, so four
                // syncs go out per call while Zombie is on. If the entity lacks the capability,
                // ifPresent skips every write, while the test above read its flags from a fresh
                // PlayerVariables instead.
                entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
                    capability.BOI = false;
                    capability.syncPlayerVariables(entity);
                });
            }
            {
                entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
                    capability.IsDabbin = false;
                    capability.syncPlayerVariables(entity);
                });
            }
            {
                entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
                    capability.TPose = false;
                    capability.syncPlayerVariables(entity);
                });
            }
            {
                entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
                    capability.Crouching = false;
                    capability.syncPlayerVariables(entity);
                });
            }
            // These are fixed values, not additions. They overwrite field_78795_f on
            // field_178723_h and field_178724_i, and field_78808_h on field_78116_c, replacing
            // what the angle setup computed. They are written again on every setup while Zombie
            // stays on.
            playerModel.field_178723_h.field_78795_f = (float) (-89.5);
            playerModel.field_178724_i.field_78795_f = (float) (-89.5);
            playerModel.field_78116_c.field_78808_h = (float) (0.5);
        }
    }

    @SubscribeEvent
    public void setupPlayerRotations(PlayerModelEvent.SetupAngles.Post event) {
        // Runs on each post-setup angles event. The event itself is put in the map alongside the
        // two values executeProcedure requires.
        Entity entity = event.getEntity();
        PlayerModel playerModel = event.getModelPlayer();
        Map<String, Object> dependencies = new HashMap<>();
        dependencies.put("entity", entity);
        dependencies.put("playerModel", playerModel);
        dependencies.put("event", event);
        executeProcedure(dependencies);
    }
}

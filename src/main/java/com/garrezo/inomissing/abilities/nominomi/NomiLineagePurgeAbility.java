/*
 * Purge variant of the graft ability: it inherits the cast flow, the modes, the gesture and the
 * tooltip pages, and swaps in its own mode names, icons, start check and act. mayStart only
 * requires knowledge stage 2, since no sample is involved. act calls purge, which picks the target
 * the same way as the parent's work and hands it to unGraft, which removes the target's last
 * grafted trait. Because modeName and modeIcon are overridden, the parent's changeMode shows the
 * purge names and icons on every switch.
 */
package com.garrezo.inomissing.abilities.nominomi;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class NomiLineagePurgeAbility extends NomiLineageGraftAbility {

    /**
     * These hide the parent's fields of the same name, so purge refusals say purge; the parent's
     * unGraft uses this NOT_YET directly.
     */
    static final Component NOT_YET = NomiHelper.text("purge_not_yet", "Your brain is not big enough yet, purges need 100 knowledge");
    static final Component NOBODY_IN_REACH = NomiHelper.text("purge_nobody", "Nobody within reach to purge");

    /**
     * Fixed names and icons that replace the values stored on the shared Mode enum.
     */
    private static final Component SELF_NAME = Component.m_237115_(MissingRegistry.registerAbilityName("nomi_lineage_purge.mode.self", "Self Purge"));
    private static final Component TARGET_NAME = Component.m_237115_(MissingRegistry.registerAbilityName("nomi_lineage_purge.mode.target", "Purge Another"));
    private static final ResourceLocation SELF_ICON = new ResourceLocation("inomissing", "textures/abilities/nomi_lineage_purge.png");
    private static final ResourceLocation TARGET_ICON = new ResourceLocation("inomissing", "textures/abilities/nomi_lineage_purge_other.png");

    /**
     * Registers a separate core whose description pairs follow the same self, target, shared order
     * as the graft core.
     */
    public static final RegistryObject<AbilityCore<NomiLineagePurgeAbility>> INSTANCE = MissingRegistry.registerAbility("nomi_lineage_purge", "Lineage Purge",
            (name, id) -> new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, NomiLineagePurgeAbility::new)
                    .addDescriptionLine(
                            AbilityHelper.registerDescriptionText("inomissing", name,
                                    Pair.of("From 100 knowledge, the user draws their own newest grafted trait"
                                            + " back out. It is lost.", null),
                                    Pair.of("From 100 knowledge, the user draws the newest grafted trait"
                                            + " out of the body within reach, a player who crouches before them or one of their"
                                            + " own creatures. It is lost.", null),
                                    Pair.of("No Lineage Factor Sample comes back.", null)))
                    .setIcon(SELF_ICON)
                    .build("inomissing"));

    public NomiLineagePurgeAbility(AbilityCore<NomiLineagePurgeAbility> core) {
        // The parent constructor wires the animation, cast and mode components and the puff tick,
        // so this core gets them unchanged.
        super(core);
    }

    @Override
    protected Component modeName(Mode mode) {
        return mode == Mode.SELF ? SELF_NAME : TARGET_NAME;
    }

    @Override
    protected ResourceLocation modeIcon(Mode mode) {
        return mode == Mode.SELF ? SELF_ICON : TARGET_ICON;
    }

    @Override
    protected boolean mayStart(LivingEntity entity) {
        // Only the stage is checked; unlike in the parent, a missing sample does not block the
        // start.
        if (NomiHelper.stage(entity) >= 2) {
            return true;
        }

        NomiHelper.tell(entity, NOT_YET, true);
        // Same short cooldown of 10 after a refusal as in the parent.
        this.cooldownComponent.startCooldown(entity, 10.0F);
        return false;
    }

    @Override
    protected boolean act(LivingEntity entity, Mode mode) {
        // The parent's cast turns this result into the 2400 cooldown on success, or 10 on refusal.
        return purge(entity, mode);
    }

    public static boolean purge(LivingEntity entity, Mode mode) {
        // Same choice as the parent's work: SELF targets the user, TARGET the first body in sight
        // within REACH.
        LivingEntity target = mode == Mode.SELF ? entity : AkumaTargeting.firstInSight(entity, REACH);

        if (target == null) {
            NomiHelper.tell(entity, NOBODY_IN_REACH, true);
            return false;
        }

        return unGraft(entity, target);
    }

}

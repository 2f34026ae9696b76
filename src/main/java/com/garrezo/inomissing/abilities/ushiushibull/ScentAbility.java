/*
 * Gives the bull form a one-shot sense. On use, the server collects every living entity within
 * RANGE of the user that AkumaAim.mayFight allows. It gives each one the f_19619_ effect for
 * SHOWN_TICKS, spawns BullParticles.scent between user and target, plays one sound, and then the
 * cooldown starts. The cooldown also serves as the animation clock: sniffing() reads how far into
 * the cooldown the user is and turns the first TICKS ticks into a fading factor, so no extra state
 * is stored.
 */
package com.garrezo.inomissing.abilities.ushiushibull;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Bull form: Scent. The bull sniffs the air and marks every living being nearby,
 * shown through walls for a few seconds.
 */
public class ScentAbility extends Ability {

    /**
     * Used twice: to grow the user's bounding box for the search, and squared (900) to trim the
     * box's corners so only a sphere of radius 30 counts.
     */
    private static final double RANGE = 30.0;
    /**
     * 200 ticks is 10 seconds at 20 ticks per second, matching the 10 seconds hard-coded in the
     * tooltip stat.
     */
    public static final int SHOWN_TICKS = 200;
    /**
     * Length of the sniff that sniffing() reports, counted from the moment the cooldown starts.
     */
    public static final int TICKS = 16;
    private static final float COOLDOWN = 600;

    private static final Component STAT_SHOWN = MissingRegistry.stat("scent_shown", "Beings Shown");

    public static final RegistryObject<AbilityCore<ScentAbility>> INSTANCE = MissingRegistry.registerAbility("bull_scent",
            "Scent", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("The user sniffs the air and smells out every living being nearby, shown through walls for a few seconds.", (Component) null));
                return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, ScentAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip((float) RANGE, RangeComponent.RangeType.AOE),
                                (e, a) -> new AbilityStat.Builder(STAT_SHOWN, 10).withUnit(Component.m_237113_(" seconds")).build().getStatDescription())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/bull_scent.png"))
                        .build("inomissing");
            });

    public ScentAbility(AbilityCore<ScentAbility> core) {
        super(core);
        this.addCanUseCheck(BullHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Progress of the sniff: 1 when the cooldown starts, tapering to 0 over the first {@link #TICKS} ticks of it.
     *
     * @return the sniffing factor, or 0 when not on cooldown.
     */
    public float sniffing() {
        if (!this.cooldownComponent.isOnCooldown()) return 0;
        // Ticks since use: with a cooldown started at 600 and 596 left, elapsed is 4 and the
        // result is 1 - 4/16 = 0.75; from elapsed 16 on it is 0 for the rest of the cooldown.
        float elapsed = this.cooldownComponent.getStartCooldown() - this.cooldownComponent.getCooldown();
        return elapsed < TICKS ? 1 - elapsed / (float) TICKS : 0;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_() instanceof ServerLevel level) {
            // The filter drops the user itself and keeps only entities whose squared distance is
            // within RANGE squared and that AkumaAim.mayFight accepts for this ability.
            List<? extends LivingEntity> near = level.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(RANGE),
                    e -> e != entity && e.m_20280_(entity) <= RANGE * RANGE && AkumaAim.mayFight(entity, e, INSTANCE.get()));
            for (LivingEntity e : near) {
                // Each match gets a new effect instance lasting SHOWN_TICKS at amplifier 0, with
                // the user passed as the source entity.
                e.m_147207_(new MobEffectInstance(MobEffects.f_19619_, SHOWN_TICKS, 0, false, false, false), entity);
                BullParticles.scent(level, entity, e);
            }
            // One sound at the user's position, played even when nothing was found.
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11830_, SoundSource.PLAYERS, 0.6F, 1.4F);
        }
        // This sits outside the server-only block, so the cooldown, and with it sniffing(), starts
        // on whichever side runs the use event.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}

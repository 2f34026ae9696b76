/*
 * Lets a koala-form user sniff out every living entity within a size-scaled radius and highlight
 * each one for a player user. Using the ability starts a CAST-tick charge. Its end event, onScent,
 * asks ChargeGuard whether the charge finished; on success it marks each entity from smelt, spawns
 * a scent particle over it, plays a sound and starts the full cooldown. An unfinished charge gets
 * only a partial cooldown.
 */
package com.garrezo.inomissing.abilities.yutaiyutaikoala;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.api.common.EntityHighlights;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

public class KoalaScentAbility extends Ability {

    /**
     * Base radius before SizeRule scaling. GLOW_TICKS 200 gives the 10 seconds the description
     * states, at 20 ticks a second.
     */
    private static final float RADIUS = 24.0F;
    private static final int GLOW_TICKS = 200;
    private static final float COOLDOWN = 600.0F;
    public static final int CAST = 12;

    public static final RegistryObject<AbilityCore<KoalaScentAbility>> INSTANCE =
        MissingRegistry.registerAbility("koala_scent", "Scent", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KoalaScentAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                ImmutablePair.of("The user sniffs the air and smells every creature around, which glow for them for 10 seconds even through walls.", null)))
            .addAdvancedDescriptionLine(
                AbilityDescriptionLine.NEW_LINE,
                CooldownComponent.getTooltip(COOLDOWN),
                ChargeComponent.getTooltip(CAST),
                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE))
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/koala_scent.png"))
        .build("inomissing"));

    private final ChargeComponent chargeComponent = new ChargeComponent(this).addEndEvent(this::onScent);
    /**
     * Wraps the charge so onScent can tell a finished charge from a cut-short one and size the
     * cooldown for the latter.
     */
    private final ChargeGuard chargeGuard = new ChargeGuard(this.chargeComponent);

    public KoalaScentAbility(AbilityCore<KoalaScentAbility> core) {
        super(core);
        this.addComponents(this.chargeComponent);
        this.addCanUseCheck(KoalaHelper.ANY_FORM);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility iAbility) {
        // A use during a running charge is ignored rather than restarting the charge.
        if (!this.chargeComponent.isCharging() && !entity.m_9236_().m_5776_())
            this.chargeComponent.startCharging(entity, CAST);
    }

    private void onScent(LivingEntity entity, IAbility ability) {
        // An unfinished charge, or a level that is not a ServerLevel, ends here with ChargeGuard's
        // partial share of COOLDOWN instead of the scent.
        if (!this.chargeGuard.completed() || !(entity.m_9236_() instanceof ServerLevel level)) {
            this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(COOLDOWN));
            return;
        }

        // The size multiplier is SizeRule.reach applied to a base of 1.0 and is used below to grow
        // the particle; for example, a result of 1.5 gives size 7.5.
        float effectScale = (float)SizeRule.reach(entity, (AbilityCore<KoalaScentAbility>) INSTANCE.get(), 1.0);

        for (LivingEntity target : smelt(entity)) {
            // Marking and particles need a ServerPlayer. For any other user the loop does nothing,
            // and only the sound and cooldown follow.
            if (entity instanceof ServerPlayer player) {
                EntityHighlights.mark(player, target, GLOW_TICKS);

                SimpleParticleData particle = new SimpleParticleData(MissingParticles.KOALA_SCENT.get());
                particle.setMotion(0.0, 0.040000000000000001, 0.0).setSize(5.0F * effectScale).setLife(20);

                // One particle, count 1 with zero spread, placed at 0.7 of the target's height and
                // passed the player as its first argument.
                level.m_8624_(player, particle, true, target.m_20185_(), target.m_20227_(0.7), target.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
            }
        }

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_271283_, SoundSource.PLAYERS, 1.0F, 1.0F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    public static List<LivingEntity> smelt(LivingEntity entity) {
        double reach = SizeRule.reach(entity, INSTANCE.get(), RADIUS);
        // The box query is narrowed to a sphere test. A candidate must differ from the user, pass
        // the second check and lie within reach by squared distance. At reach 24, a point 24
        // blocks out on two axes (about 33.9 away) is dropped.
        return AbilityContext.fixed(() -> entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(reach), other -> other != entity &&
            other.m_6084_() &&
            other.m_20280_(entity) <= reach * reach));
    }
}

/*
 * Places four decoy entities in a row in front of the user when the cast ends. The user's look
 * sets the row's direction, and the current alt mode sets what every decoy shows. The illusions
 * and dismiss overrides let the parent class find this user's live decoys and send each one away.
 * The continuous time of 300 ticks is used in three places: the parent constructor, each decoy's
 * stand call and the tooltip.
 */
package com.garrezo.inomissing.abilities.bijobijo;

import com.garrezo.akumalib.util.AkumaRoom;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.entities.BijoDecoyEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.UseAbilityWrapperGoal;

/**
 * Four illusions of the user's show, set in a row in front of the user. The mode
 * changes what they show: flowers make creatures stop and stare, food draws them
 * in, a crowd takes the monsters' attacks.
 */
public class ShowDecoysAbility extends IllusionAbility
{
    /**
     * Also centres the row: with 4 decoys the slot factors (i minus 1.5) are -1.5, -0.5, 0.5 and
     * 1.5 times the spread.
     */
    public static final int COUNT = 4;
    /**
     * Base forward distance given to AkumaSpawnSize.before, which returns the distance actually
     * used.
     */
    public static final double AHEAD = 4.0D;
    /**
     * Charge time in ticks, shared by the parent constructor and the charge tooltip so they stay
     * the same.
     */
    public static final int CAST = 10;

    private static final int GESTURE = 16;
    private static final float COOLDOWN = 500.0F;

    public static final RegistryObject<AbilityCore<ShowDecoysAbility>> INSTANCE = MissingRegistry.registerAbility("bijo_show_decoys", "Show Decoys",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] {
                        ImmutablePair.of("The user makes four phantoms of their show for 15 seconds. Flowers make nearby creatures stop and stare at them. Food makes animals and monsters run to it. A crowd gives fans that monsters attack instead of the user", null),
                        ImmutablePair.of("The ability mode key changes what the phantoms show", null),
                        ImmutablePair.of("Using it again makes the phantoms vanish. The cooldown grows with the time they stood", null)});

                return new AbilityCore.Builder<ShowDecoysAbility>(id, name, AbilityCategory.DEVIL_FRUITS, ShowDecoysAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] {
                                AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(CAST),
                                ContinuousComponent.getTooltip(300.0F), RangeComponent.getTooltip(12.0F, RangeComponent.RangeType.AOE)})
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/bijo_show_decoys.png"))
                        .addGoalWrapper(new AbilityCore.IAbilityGoalFactory[] {UseAbilityWrapperGoal::new})
                        .build("inomissing");
            });

    // What the decoys show. Swap it with the ability mode key.
    private final AltModeComponent<BijoDecoyEntity.Kind> modeComponent = new AltModeComponent<>(this, BijoDecoyEntity.Kind.class, BijoDecoyEntity.Kind.FLOWERS);

    public ShowDecoysAbility(AbilityCore<ShowDecoysAbility> core)
    {
        // Passes the animation, gesture ticks, cast ticks, cooldown and the 300-tick continuous
        // time to the parent, which builds the components added below.
        super(core, MissingAnimations.BIJO_SHOW_DECOYS, GESTURE, CAST, COOLDOWN, 300);
        this.addComponents(this.animationComponent, this.castComponent, this.modeComponent, this.continuousComponent);
    }

    @Override
    protected List<? extends Entity> illusions(ServerLevel level, LivingEntity entity)
    {
        // Keeps only decoys that are alive and whose owner is this exact entity, so other users'
        // decoys are never listed or dismissed.
        return level.m_143280_(MissingMobs.BIJO_DECOY.get(), d -> d.m_6084_() && d.m_19749_() == entity);
    }

    @Override
    protected void dismiss(ServerLevel level, Entity illusion)
    {
        ((BijoDecoyEntity) illusion).go(level);
    }

    @Override
    protected void cast(LivingEntity entity, IAbility instance)
    {
        // Runs only on the server and only while the user lives; otherwise no decoy, sound or made
        // call happens.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_()) return;

        BijoDecoyEntity.Kind kind = this.modeComponent.getCurrentMode();
        // Flat forward and side directions from the user's look.
        Vec3 look = entity.m_20154_().m_82542_(1.0D, 0.0D, 1.0D);
        // Looking straight up or down leaves a near-zero flat vector, so it falls back to +Z
        // rather than normalizing almost nothing.
        Vec3 fwd = look.m_82556_() < 1.0E-4D ? new Vec3(0.0D, 0.0D, 1.0D) : look.m_82541_();
        // Forward turned 90 degrees in the horizontal plane: forward (0, 0, 1) gives side (-1, 0,
        // 0).
        Vec3 side = new Vec3(-fwd.f_82481_, 0.0D, fwd.f_82479_);

        double ahead = AkumaSpawnSize.before(entity, this, AHEAD);
        double spread = AkumaSpawnSize.fromSide(entity, this, 1.6D);

        for (int i = 0; i < COUNT; i++)
        {
            BijoDecoyEntity decoy = MissingMobs.BIJO_DECOY.get().m_20615_(level);
            // If creation fails, the loop returns at once: decoys already spawned stay, and the
            // sound and made call are skipped.
            if (decoy == null) return;

            // With spread left at 1.6, the offsets are -2.4, -0.8, 0.8 and 2.4 blocks, an even row
            // centred on the look line.
            double offset = (i - (COUNT - 1) / 2.0D) * spread;
            Vec3 at = entity.m_20182_().m_82549_(fwd.m_82490_(ahead)).m_82549_(side.m_82490_(offset));

            // Yaw plus 180 turns the decoy to face the user, and the row spot is set first because
            // sizing and the room search start from it.
            decoy.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, entity.m_146908_() + 180.0F, 0.0F);
            // Sized like the user's body, then moved to the nearest spot with room for it.
            AkumaSpawnSize.bodySized(decoy, entity, this);
            // Searches up to 3 out from the row spot for space that fits the decoy's resized
            // dimensions in its current pose.
            Vec3 freed = AkumaRoom.nearest(level, decoy, decoy.m_6972_(decoy.m_20089_()), decoy.m_20182_(), 3);
            decoy.m_7678_(freed.f_82479_, freed.f_82480_, freed.f_82481_, entity.m_146908_() + 180.0F, 0.0F);
            // Body and head yaw copy the entity yaw, so all three face the user.
            decoy.f_20883_ = decoy.f_20885_ = decoy.m_146908_();
            // Owner, kind and lifetime are set before the level adds the entity.
            decoy.stand(entity, kind, 300);
            level.m_7967_(decoy);

            // Glints sized to the decoy.
            BijoHelper.glints(level, decoy.m_20185_(), decoy.m_20186_() + decoy.m_20206_() / 2.0D, decoy.m_20189_(), decoy.m_20205_(), decoy.m_20206_(), 6);
        }

        // One sound per cast, played at the user after all four decoys are placed.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.2F, 1.0F);
        made(entity);
    }
}

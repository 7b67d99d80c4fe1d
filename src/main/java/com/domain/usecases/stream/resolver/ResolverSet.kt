package com.domain.usecases.stream.resolver

import com.domain.usecases.stream.resolver.free.FembedResolver
import com.domain.usecases.stream.resolver.free.FreeProviderResolver
import com.domain.usecases.stream.resolver.free.FreeResolverA
import com.domain.usecases.stream.resolver.free.GCloudResolver
import com.domain.usecases.stream.resolver.free.GoogleVideoResolver
import com.domain.usecases.stream.resolver.free.MultiHostResolver
import com.domain.usecases.stream.resolver.free.RabbistreamResolver
import com.domain.usecases.stream.resolver.free.ResolverH
import com.domain.usecases.stream.resolver.free.ResolverL
import com.domain.usecases.stream.resolver.free.ResolverP
import com.domain.usecases.stream.resolver.free.RonemoResolver
import com.domain.usecases.stream.resolver.free.SingleHostResolver
import com.domain.usecases.stream.resolver.free.StreamHDResolver
import com.domain.usecases.stream.resolver.free.StreamtapeResolver
import com.domain.usecases.stream.resolver.free.TapPlayResolver
import com.domain.usecases.stream.resolver.free.VSXStreamResolver
import com.domain.usecases.stream.resolver.free.VTPlayResolver
import com.domain.usecases.stream.resolver.free.VidozaResolver
import com.domain.usecases.stream.resolver.free.VpoStreamResolver
import com.domain.usecases.stream.resolver.free.YourboxResolver
import com.domain.usecases.stream.resolver.premium.AllDebrid
import com.domain.usecases.stream.resolver.premium.Premiumize
import com.domain.usecases.stream.resolver.premium.BelreNix

class ResolverSet(
    val premiumResolverD: BelreNix,
    val premiumResolverB: Premiumize,
    val premiumResolverA: AllDebrid,
    val freeResolverB: FreeProviderResolver,
    val freeResolverC: FembedResolver,
    val freeResolverA: FreeResolverA,
    val freeResolverG: FreeProviderResolver,
    val resolverE: GoogleVideoResolver,
    val resolverL: ResolverL,
    val resolverF: MultiHostResolver,
    val resolverQ: TapPlayResolver,
    val freeResolverD: GCloudResolver,
    val resolverN: StreamHDResolver,
    val resolverF2: MultiHostResolver,
    val resolverT: VidozaResolver,
    val resolverU: VpoStreamResolver,
    val resolverG: SingleHostResolver,
    val resolverH: ResolverH,
    val resolverI: RabbistreamResolver,
    val resolverO: StreamtapeResolver,
    val resolverR: VSXStreamResolver,
    val freeResolverV: FreeProviderResolver,
    val freeResolverW: FreeProviderResolver,
    val resolverF3: MultiHostResolver,
    val resolverG2: SingleHostResolver,
    val resolverP: ResolverP,
    val resolverK: RonemoResolver,
    val freeResolverB2: FreeProviderResolver,
    val resolverV: YourboxResolver,
    val freeResolverD2: FreeProviderResolver,
    val freeResolverE: FreeProviderResolver,
    val resolverF4: MultiHostResolver,
    val resolverS: VTPlayResolver
) {
    // The names the resolve step reads them by: the three premium resolvers, then the hosts in slot order.
    val firstBaseResolver get() = premiumResolverD
    val secondBaseResolver get() = premiumResolverB
    val thirdBaseResolver get() = premiumResolverA
    val firstHostResolver get() = freeResolverB
    val secondHostResolver get() = freeResolverC
    val thirdHostResolver get() = freeResolverA
    val fourthHostResolver get() = freeResolverG
    val fifthHostResolver get() = resolverE
    val sixthHostResolver get() = resolverL
    val seventhHostResolver get() = resolverF
    val eighthHostResolver get() = resolverQ
    val ninthHostResolver get() = freeResolverD
    val tenthHostResolver get() = resolverN
    val eleventhHostResolver get() = resolverF2
    val twelfthHostResolver get() = resolverT
    val thirteenthHostResolver get() = resolverU
    val fourteenthHostResolver get() = resolverG
    val fifteenthHostResolver get() = resolverH
    val sixteenthHostResolver get() = resolverI
    val seventeenthHostResolver get() = resolverO
    val eighteenthHostResolver get() = resolverR
    val nineteenthHostResolver get() = freeResolverV
    val twentiethHostResolver get() = freeResolverW
    val twentyFirstHostResolver get() = resolverF3
    val twentySecondHostResolver get() = resolverG2
    val twentyThirdHostResolver get() = resolverP
    val twentyFourthHostResolver get() = resolverK
    val twentyFifthHostResolver get() = freeResolverB2
    val twentySixthHostResolver get() = resolverV
    val twentySeventhHostResolver get() = freeResolverD2
    val twentyEighthHostResolver get() = freeResolverE
    val twentyNinthHostResolver get() = resolverF4
    val thirtiethHostResolver get() = resolverS
}
